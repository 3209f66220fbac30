/*
 * One-method callback: the implementer gets the resulting Bitmap and decides where it goes.
 */
package app.feed;

import android.graphics.Bitmap;

/**
 * Receives the picture that the crop dialog made.
 */
public interface CropListener {

    void onCropped(Bitmap bitmap);
}
