/*
 * Handler for the update dialog's later button. It closes the dialog and asks for location
 * permission. If permission is granted, it starts location tracking when no latitude is saved, and
 * runs LaunchTask when one is.
 */
package app.ui;

import android.content.DialogInterface;

import app.feed.AppPrefs;
import app.feed.BooleanCallback;
import app.feed.FeedUtils;

import kisan.helper.mandibhaw.MainActivity;

/**
 * Update dialog button that continues the same startup path used when no update is needed.
 */
public class UpdateLaterDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public UpdateLaterDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismissed before the permission request, so the dialog is gone when the prompt appears.
        dialog.dismiss();

        // Uses activity.activity as the context and the shared FeedUtils.locationPermissions list,
        // the same pair VersionCheckCallback passes.
        FeedUtils.requestLocationPermission(
                activity.activity,
                FeedUtils.locationPermissions,
                new BooleanCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        // A denied permission ends the flow here, with no message and no retry.
                        if (granted) {

                            String lat = AppPrefs.getPref(
                                    AppPrefs.KEY_LATITUDE,
                                    activity.activity
                            );

                            // Same branch as the version check: an empty latitude starts a
                            // session, otherwise LaunchTask runs.
                            if (lat.equals("")) {

                                MainActivity.startLocationTracking(activity);

                            } else {

                                // LaunchTask is an inner class of MainActivity, so it is built
                                // through this instance with activity.new.
                                activity.new LaunchTask().execute();

                            }

                        }
                    }
                }
        );
    }

}
