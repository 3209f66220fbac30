package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kisan.helper.mandibhaw.MainActivity;

public class MainUrlDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity owner;
    private final String url;

    public MainUrlDialogListener(MainActivity owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL given at construction opens with a plain VIEW intent, and the system picks the
        // app that handles it.
        owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }

}
