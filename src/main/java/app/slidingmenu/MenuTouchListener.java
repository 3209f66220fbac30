package app.slidingmenu;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls {@link MenuController#close()} on the target when a touch goes down.
 */
public final class MenuTouchListener implements View.OnTouchListener {

    public final MenuController closeTarget;

    public MenuTouchListener(MenuController closeTarget) {
        this.closeTarget = closeTarget;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the first finger's ACTION_DOWN closes the target. Later pointers arrive as
        // ACTION_POINTER_DOWN and are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeTarget.close();
        }

        return true;
    }

}
