/*
 * Decodes the image at imageUri once, when the dialog is created. It then shows either the cropped
 * square with OK and Cancel, or just the URI with Cancel when decoding failed. The listener is
 * called only from OK, with the square built here.
 */
package app.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.feed.CropListener;

import java.io.InputStream;

/**
 * Shows the picked picture cut to its centre square; OK hands that square (300 x 300) to the
 * listener.
 */
public class ImageCropFragment extends DialogFragment {
    public final Uri imageUri;
    public final CropListener listener;

    public ImageCropFragment(Uri imageUri, CropListener listener) {
        this.imageUri = imageUri;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bitmap picture = null;
        // try-with-resources closes the stream. Any failure only prints a trace and leaves picture
        // null.
        try (InputStream in = requireContext().getContentResolver().openInputStream(imageUri)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (picture == null) {
            return builder.setMessage(imageUri.toString()).setNegativeButton(android.R.string.cancel, null).create();
        }
        // For a 1200 x 800 picture, side is 800 and the offsets are 200 and 0. The middle 800 x
        // 800 is cut out and scaled to 300 x 300 with filtering.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture,
                (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side), 300, 300, true);
        ImageView preview = new ImageView(requireContext());
        preview.setImageBitmap(square);
        return builder.setView(preview)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onCropped(square))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
