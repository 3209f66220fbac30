package app.adapter;

import android.view.View;

/**
 * Consumes every long press by returning true; the adapter passed in is not stored.
 */
public class LongClickBlocker implements View.OnLongClickListener {

    public LongClickBlocker(CropInfoAdapter adapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
