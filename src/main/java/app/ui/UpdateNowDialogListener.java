/*
 * Update dialog button that opens the update link fixed at construction; the dialog itself is not
 * dismissed here.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kisan.helper.mandibhaw.MainActivity;

public class UpdateNowDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final String url;

    public UpdateNowDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL given at construction opens with a plain VIEW intent, and the system picks the
        // app that handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }

}
