package app.ui.record;

import android.app.ProgressDialog;
import android.net.Uri;

import kisan.helper.mandibhaw.Uploads.UploadActivity;

/**
 * Holds the activity, dialog and uri given at construction. None of them can be reassigned.
 */
public class UploadProgressCallback implements c.p.a.h_2.a_2 {
	
	public final UploadActivity activity;
	public final Uri uri;
	public final ProgressDialog dialog;
	
	public UploadProgressCallback(UploadActivity activity, ProgressDialog dialog, Uri uri) {
		this.activity = activity;
		this.dialog = dialog;
		this.uri = uri;
	}
	
}
