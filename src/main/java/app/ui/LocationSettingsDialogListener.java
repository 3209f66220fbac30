/*
 * Dialog button handler that dismisses the dialog on any button and opens the system location
 * settings screen. The screen is started for a result with request code 2, so the main activity
 * receives the return under that code.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import kisan.helper.mandibhaw.MainActivity;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public LocationSettingsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 2);

    }

}
