package app.adapter;

import android.view.View;

/**
 * Passes a tapped image's path to the adapter's PathCallback, but only for paths beginning with
 * "http", which also matches "https"; taps on local file paths do nothing.
 */
public class ImageClickListener implements View.OnClickListener {
    public final String path;
    public final ImageAdapter adapter;

    public ImageClickListener(ImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        if (path.startsWith("http")) {
            adapter.listener.onPathReady(path);
        }
    }
}
