/*
 * Handles a choice in the photo source dialog by comparing the chosen option's text with the
 * camera, gallery and cancel strings. The camera branch checks camera permissions, has FeedUtils
 * create a file kept in activity.photoFile, and starts a capture that writes to that file's
 * FileProvider URI under cameraRequestCode. The gallery branch checks storage permissions and
 * starts an image picker under galleryRequestCode. Results return to the activity's
 * onActivityResult, told apart by those two codes.
 */
package app.sell.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.feed.FeedUtils;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    public final AnimalSellActivity activity;
    /**
     * Dialog labels in the same order as the dialog's items, because which is used as an index
     * into this array.
     */
    public final CharSequence[] options;
    public final int cameraRequestCode;
    public final int galleryRequestCode;

    public PhotoSourceDialogListener(AnimalSellActivity activity, CharSequence[] options, int cameraRequestCode, int galleryRequestCode) {
        this.activity = activity;
        this.options = options;
        this.cameraRequestCode = cameraRequestCode;
        this.galleryRequestCode = galleryRequestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = null;

        // which indexes options; text matching none of the three strings does nothing.
        if (options[which].equals(activity.getString(R.string.camera_take_photo))) {

            if(!FeedUtils.checkPermissions(activity, FeedUtils.cameraPermissions)) {
                // Permissions failed
                FeedUtils.checkPermissions(activity, FeedUtils.cameraPermissions);
                // The click ends without launching anything; the user has to pick the option again
                // once access is granted.
                return;
            }

            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Kept on the activity rather than in a local, so the file reference outlives this
            // call while the camera writes to it.
            activity.photoFile = FeedUtils.createImageFile(activity.getApplicationContext());

            // Continue only if the File was successfully created
            if (activity.photoFile == null) {
                return;
            }

            // The authority is the package name plus ".fileprovider"; it must match a provider
            // declared for the app, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(activity.getApplicationContext(),
                    activity.getPackageName() + ".fileprovider",
                    activity.photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(intent, cameraRequestCode);
        } else if (options[which].equals(activity.getString(R.string.from_gellery_photo))) {

            if(!FeedUtils.checkPermissions(activity, FeedUtils.storagePermissions)) {
                // Permissions failed
                FeedUtils.checkPermissions(activity, FeedUtils.storagePermissions);
                return;
            }

            intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any image MIME type may be picked.
            intent.setType("image/*");
            activity.startActivityForResult(intent, galleryRequestCode);

        } else if (options[which].equals(activity.getString(R.string.cencel))) {
            dialog.dismiss();
        }
    }
}
