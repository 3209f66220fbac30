package app.adapter;

import android.view.View;

/**
 * Removes one path from an ImageAdapter by its bound index, redraws the rows, then tells the
 * adapter's PathCallback.
 */
public class ImageDeleteListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageDeleteListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.paths.remove(position);
        // A full refresh rebinds every row, so each delete button gets a fresh index. For example,
        // deleting index 1 of [a, b, c] leaves [a, c], and c's button then holds 1.
        adapter.notifyDataSetChanged();
        adapter.listener.onPathReady("");
    }
}
