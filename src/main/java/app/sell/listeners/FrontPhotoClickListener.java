/*
 * Click handler for the front photo view of the animal sell screen; every click opens the shared
 * photo source dialog with CAMERA_1 and GALLERY_1.
 */
package app.sell.listeners;

import android.view.View;

import app.feed.AppPrefs;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class FrontPhotoClickListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public FrontPhotoClickListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Photo slot one passes its own camera and gallery request codes, so the returned result
        // can be told apart from other slots.
        AnimalSellActivity.showPhotoSourceDialog(activity,
                AppPrefs.CAMERA_1,
                AppPrefs.GALLERY_1);
    }
}
