package app.feed;

import android.graphics.Bitmap;

/**
 * Receives the picture that the crop dialog made.
 */
public interface Listener {

    void onCropped(Bitmap bitmap);
}
