/*
 * Holds a sliding menu's settings for one activity. The constructor starts the three lists empty,
 * sets the position to LEFT, sets the offset to 180 dp converted to pixels, and sets enabled to
 * true. The other fields keep Java defaults (null, zero, false).
 */
package app.slidingmenu;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import app.sliding.menu.listener.CloseListener;
import app.sliding.menu.listener.MenuListener;
import app.sliding.menu.position.MenuPosition;
import app.sliding.menu.view.SlidingView;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu {
    public final Activity activity;

    public final List<SlidingView> slidingViews;

    public final List<MenuListener> menuListeners;

    public final List<CloseListener> closeListeners;

    public ViewGroup container;

    public MenuPosition menuPosition;

    public int menuOffset;
    public int shadowWidth;

    public boolean enabled;

    public boolean attached;

    public Bundle savedState;

    /**
     * Constructor.
     *
     * @param activity the containing activity.
     */
    public SlidingMenu(Activity activity) {
        this.activity = activity;

        slidingViews = new ArrayList<>();
        menuListeners = new ArrayList<>();
        closeListeners = new ArrayList<>();

        // default values
        menuPosition = MenuPosition.LEFT;
        // With a display density of 2.0, the 180 dp offset becomes 360 px.
        menuOffset = dpToPx(180);
        enabled = true;
    }

    public final int dpToPx(int dp) {
        Resources resources = activity.getResources();
        // The product is rounded to the nearest pixel: density 1.5 times 3 dp is 4.5, which
        // Math.round turns into 5.
        return Math.round(resources.getDisplayMetrics().density * dp);
    }

}
