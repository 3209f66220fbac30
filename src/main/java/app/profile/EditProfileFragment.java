/*
 * Lets the user view and edit their profile. On creation it posts the stored user id to the
 * profile URL; ProfileLoadCallback fills the static profileData and calls populateFields, which
 * shows the name, bio, phone, picture, gender and an address looked up from the stored
 * coordinates. The location control asks for permission and builds a LocationTracker, and
 * LocationUpdateCallback writes each fix to prefs and to the locality field. The picture button
 * takes a camera photo or a gallery image, crops it and keeps the bitmap. Saving checks the name
 * and gender, posts the form, then ProfileSaveCallback stores the reply and navigates by origin.
 */
package app.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.CropListener;
import app.feed.LocationTracker;
import app.feed.StringCallback;
import app.model2.NearbyUser;

import app.feed.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView from getActivity(). The callbacks in this package use it as their
     * context, so they must not run before the view is created.
     */
    public Activity activity;
    public View rootView;
    /**
     * Read back from the arguments in onCreateView, so a value set only through this field is
     * overwritten there.
     */
    public String origin;
    public StringCallback callback;
    /**
     * Null until a successful save, when ProfileSaveCallback creates it and applies the returned
     * user's prefs through it.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Static, so every instance shares it and it outlives the fragment. ProfileMenuListener
     * replaces it before opening the fragment, ProfileLoadCallback overwrites its fields, and
     * populateFields reads only this object.
     */
    public static NearbyUser profileData = new NearbyUser();
    public TextView localityText;
    public EditText nameEdit;
    public EditText bioEdit;
    public RadioButton maleButton;
    public RadioButton femaleButton;
    public CircleImageView profileImage;
    public TextView phoneText;
    /**
     * Holds the last cropped picture; null means the save request sends no picture field.
     */
    public Bitmap profileBitmap;
    /**
     * Created only after location permission is granted. LocationPermissionCallback calls start on
     * it, so it has to be assigned before enableLocation reports back.
     */
    public LocationTracker locationTracker;
    /**
     * Camera output file, set just before the capture intent is launched.
     */
    public File imageFile = null;

    /**
     * origin is compared with "Login" to decide whether back or a successful save opens
     * HomeActivity; for other origins a successful save is passed to callback, which a fragment
     * that Android made again (after a rotation, say) does not have.
     */
    public EditProfileFragment() {
    }

    public EditProfileFragment(String origin, StringCallback callback) {
        this.origin = origin;
        this.callback = callback;
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        args.putString("origin", origin);
        setArguments(args);
    }

    /**
     * Restores origin, wires the four clickable views to onClick and binds the form views before
     * the profile request is posted, because ProfileLoadCallback ends in populateFields, which
     * writes into those views.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // requireArguments throws IllegalStateException when no arguments were set, and the
        // no-argument constructor sets none, so the fragment must be given arguments before it is
        // shown.
        origin = requireArguments().getString("origin");
        activity = getActivity();

        rootView.findViewById(R.id.back_btn).setOnClickListener(this);
        rootView.findViewById(R.id.upload_data).setOnClickListener(this);
        rootView.findViewById(R.id.upload_pic_btn).setOnClickListener(this);
        rootView.findViewById(R.id.live_location_tv).setOnClickListener(this);

        profileImage = rootView.findViewById(R.id.user_dp);
        phoneText = rootView.findViewById(R.id.number_tv);
        nameEdit = rootView.findViewById(R.id.name_et);
        bioEdit = rootView.findViewById(R.id.bio_et);
        localityText = rootView.findViewById(R.id.locality_et);
        maleButton = rootView.findViewById(R.id.male_btn);
        femaleButton = rootView.findViewById(R.id.female_btn);

        // The load request carries only the user id from prefs.
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, activity));
        } catch (JSONException ex) {
            // The exception is only printed, and the request below is still posted without the id.
            ex.printStackTrace();
        }
        AppUtils.postJson(activity, AppPrefs.URL_GET_PROFILE, jsonData, new ProfileLoadCallback(this));

        return rootView;
    }

    /**
     * Static and driven only by profileData, so it fills the given fragment's views with whatever
     * the last load or menu assignment stored. The fragment's views must already be bound, as
     * onCreateView does.
     */
    public static void populateFields(EditProfileFragment fragment) {
        try {
            // Picasso loads the picture asynchronously, with ic_profile as the placeholder. Any
            // exception while building the request is only printed, so the text fields below are
            // still filled.
            RequestCreator request = Picasso.get().load(profileData.profilePic);
            request.placeholder(R.drawable.ic_profile);
            request.into(fragment.profileImage, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The number is display-only: it goes into a TextView, and the save request does not
        // include it.
        fragment.phoneText.setText("फोन नं. " + profileData.number);
        fragment.nameEdit.setText(profileData.name);
        fragment.bioEdit.setText(profileData.bio);
        // Coordinates count as present only when the latitude text is longer than three
        // characters. For example, "" or "0.0" skips the lookup, while "26.91" (five characters)
        // asks FeedUtils.getAddress for an address.
        if (profileData.latitude.length() > 3) {
            String location = FeedUtils.getAddress(
                    fragment.activity,
                    false,
                    profileData.latitude, profileData.longitude
            );
            // An empty address leaves the locality field with its layout text.
            if (!location.equals("")) {
                fragment.localityText.setText(location);
            }
        }
        // Gender matches "m" or "f" ignoring case, so "M" checks the male button. Any other value,
        // including "" from a missing field, checks neither button, and the save step then rejects
        // the form until one is chosen.
        if ((
                profileData.gender != null &&
                        profileData.gender.equalsIgnoreCase("m")
        )) {
            fragment.maleButton.setChecked(true);
        } else if ((
                profileData.gender != null &&
                        profileData.gender.equalsIgnoreCase("f")
        )) {
            fragment.femaleButton.setChecked(true);
        }

    }

    /**
     * Dispatches on view id among the four views wired in onCreateView; an id with no case is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Location is a chain of steps. The permission request comes first, then the tracker
            // is created, then enableLocation runs; its callback starts the tracker and shows
            // loading, and LocationUpdateCallback hides the loading and fills the field when a fix
            // arrives.
            case R.id.live_location_tv: {
                FeedUtils.requestLocationPermission(
                        activity,
                        FeedUtils.locationPermissions,
                        (p)-> {
                            // A refused permission gets no fix, so nothing starts or waits for one.
                            if (!p) return;
                            // Created before enableLocation so that LocationPermissionCallback
                            // finds a tracker to start.
                            locationTracker = new LocationTracker(
                                    activity,
                                    new LocationUpdateCallback(this)
                            );
                            FeedUtils.enableLocation(activity, new LocationPermissionCallback(this));
                        }
                );


                break;
            }


            case R.id.back_btn:
                // A non-empty stored user name marks a saved profile, and ProfileSaveCallback
                // writes it. Without one, back only shows a toast.
                if (AppPrefs.getPref(AppPrefs.KEY_USER_NAME, activity).equals("")) {
                    FeedUtils.showToast(activity, "Please save profile!");
                } else {
                    // Only the "Login" origin navigates here: HomeActivity opens with a scale-up
                    // animation from this view and the host activity finishes. Other origins do
                    // nothing on this button.
                    if(origin.equals("Login")){
                        Intent intent = new Intent(activity, HomeActivity.class);
                        Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 560, 1080, 1100).toBundle();
                                startActivity(intent, bundle);
                                getActivity().finish();
                    }
                }
                break;

            case R.id.upload_data: {
                String name = nameEdit.getText().toString();
                String bio = bioEdit.getText().toString();
                boolean canSave = false;
                // Names shorter than two characters are rejected, e.g. "A". Spaces count toward
                // the length, so " A" passes.
                if (TextUtils.isEmpty(name) || name.length() < 2) {
                    Toast.makeText(activity, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
                } else if (!maleButton.isChecked() && !femaleButton.isChecked()) {
                    Toast.makeText(activity, "Please select your gender", Toast.LENGTH_SHORT).show();
                } else
                    canSave = true;

                if (canSave) {
                    // Shown before the request; ProfileSaveCallback hides it when the reply
                    // arrives.
                    FeedUtils.showLoading(activity, false);
                    // The name is sent as a user name in lower case with all whitespace removed,
                    // e.g. "Green Farm" becomes "greenfarm". The typed form itself is not sent.
                    String userName = nameEdit.getText().toString()
                            .toLowerCase()
                            .replaceAll("\\s", "");

                    JSONObject jsonData = new JSONObject();

                    try {
                        jsonData.put(AppPrefs.KEY_USER_NAME, userName);
                        // Id, coordinates and address come from prefs, which
                        // LocationUpdateCallback writes, so a fix taken on this screen is
                        // included. The locality field itself is not read.
                        jsonData.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, activity));
                        jsonData.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity));
                        jsonData.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, activity));
                        jsonData.put(AppPrefs.KEY_ADDRESS, AppPrefs.getPref(AppPrefs.KEY_ADDRESS, activity));
                        // The validation above guarantees that one button is checked, so a gender
                        // is always sent here.
                        if (maleButton.isChecked())
                            jsonData.put(AppPrefs.KEY_GENDER, "m");
                        else if (femaleButton.isChecked())
                            jsonData.put(AppPrefs.KEY_GENDER, "f");
                        jsonData.put(AppPrefs.KEY_BIO, bioEdit.getText().toString());

                        // A picture is sent only when a crop produced one. It is compressed to
                        // JPEG at quality 70, then Base64-encoded with the DEFAULT flag, which
                        // wraps lines.
                        if (profileBitmap != null) {
                            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                            profileBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayBitmapStream);
                            byte[] byteArray = byteArrayBitmapStream.toByteArray();
                            String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            jsonData.put(AppPrefs.KEY_PROFILE_PIC, encodedImage);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // ProfileSaveCallback handles the reply, including navigation by origin.
                    AppUtils.postJson(
                            activity, AppPrefs.URL_SAVE_PROFILE,
                            jsonData, new ProfileSaveCallback(this)
                    );

                }

                break;
            }
            case R.id.upload_pic_btn:
                showPhotoSourceDialog(v);
                break;
        }
    }

    /**
     * Offers camera, gallery and cancel. The tapped item is matched by comparing its label with
     * the same string resources, so the three labels must differ for each branch to be reachable.
     */
    public void showPhotoSourceDialog(View v) {
        final CharSequence[] options = {
                getString(R.string.camera_take_photo),
                getString(R.string.from_gellery_photo),
                getString(R.string.cencel)
        };

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(getString(R.string.select_option));
        dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                if (options[item].equals(getString(R.string.camera_take_photo))) {
                    // Without camera permission, checkPermissions is called again and nothing is
                    // launched on this tap.
                    if (FeedUtils.checkPermissions(activity, FeedUtils.cameraPermissions)) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imageFile = FeedUtils.createImageFile(activity);
                        // If no file could be made, no camera is launched and the tap has no
                        // visible effect.
                        if (imageFile == null) return;
                        // FileProvider.getUriForFile throws IllegalArgumentException unless this
                        // authority is declared with a path that covers the file.
                        Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, 111);
                    } else {
                        FeedUtils.checkPermissions(activity, FeedUtils.cameraPermissions);
                    }
                } else if (options[item].equals(getString(R.string.from_gellery_photo))) {
                    if (FeedUtils.checkPermissions(activity, FeedUtils.storagePermissions)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Single image only; the picked Uri is read from data.getData() on return.
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        startActivityForResult(intent, 222);
                    } else {
                        FeedUtils.checkPermissions(activity, FeedUtils.storagePermissions);
                    }
                } else if (options[item].equals(getString(R.string.cencel))) {
                    dialogInterface.dismiss();
                }

            }
        });

        dialogBuilder.show();
    }

    /**
     * Shows ImageCropFragment as a non-cancelable dialog, so it closes only through its own
     * controls. Its result replaces both profileBitmap, which the next save encodes, and the
     * picture shown on screen.
     */
    public final void cropImage(Uri data) {
        ImageCropFragment fragment = new ImageCropFragment(data,  new CropListener() {
            @Override
            public void onCropped(Bitmap bitmap) {
                profileBitmap = bitmap;
                profileImage.setImageBitmap(bitmap);
            }
        });
        fragment.setCancelable(false);
        fragment.show(getParentFragmentManager(), "");
    }

    // 222: picked from gallery, 111: taken with the camera into imageFile
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick matches neither branch, leaving the previous picture and
        // profileBitmap unchanged.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            cropImage(data.getData());
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Relies on imageFile set in showPhotoSourceDialog before the camera was launched.
            cropImage(Uri.fromFile(imageFile));
        }
    }

}
