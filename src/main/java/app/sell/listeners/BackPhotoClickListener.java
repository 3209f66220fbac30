/*
 * Click handler for the back photo view of the animal sell screen; every click opens the shared
 * photo source dialog with CAMERA_2 and GALLERY_2.
 */
package app.sell.listeners;

import android.view.View;

import app.feed.AppPrefs;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class BackPhotoClickListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public BackPhotoClickListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Photo slot two passes its own camera and gallery request codes, so the returned result
        // can be told apart from other slots.
        AnimalSellActivity.showPhotoSourceDialog(activity,
                AppPrefs.CAMERA_2,
                AppPrefs.GALLERY_2);
    }
}
