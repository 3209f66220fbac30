/*
 * Click handler for the left photo view of the animal sell screen; every click opens the shared
 * photo source dialog with CAMERA_3 and GALLERY_3.
 */
package app.sell.listeners;

import android.view.View;

import app.feed.AppPrefs;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class LeftPhotoClickListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public LeftPhotoClickListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Photo slot three passes its own camera and gallery request codes, so the returned result
        // can be told apart from other slots.
        AnimalSellActivity.showPhotoSourceDialog(activity,
                AppPrefs.CAMERA_3,
                AppPrefs.GALLERY_3);
    }
}
