/*
 * Dismisses the dialog on any button and retries the launch by executing a newly created
 * LaunchTask bound to the stored main activity.
 */
package app.ui;

import android.content.DialogInterface;

import kisan.helper.mandibhaw.MainActivity;

public class RetryDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public RetryDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        activity.new LaunchTask().execute();

    }

}
