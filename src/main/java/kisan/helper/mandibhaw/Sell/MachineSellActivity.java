/*
 * Collects a machine sale listing and hands it to MachineUploadService. Spinner listeners receive
 * this activity for the machine type and model year lists; selectedMachine and selectedModel are
 * never assigned in this class itself. Photos come from the camera or gallery through
 * select_images and onActivityResult. Each photo is resized, its new path is appended to the
 * static selectedImages, and the image recycler gets a fresh adapter. upload_post checks the form
 * in a fixed order, then starts the service with action "startservice" and finishes. The list is
 * capped at five, checked before each add, and upload needs at least two.
 */
package kisan.helper.mandibhaw.Sell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;

import app.adapter.ImageAdapter;
import app.sell.listeners.MachineTypeSpinnerListener;
import app.sell.listeners.MachineModelSpinnerListener;
import app.feed.StringCallback;
import app.feed.FeedUtils;
import app.feed.AppPrefs;
import app.ui.record.PathCallback;

import java.io.File;
import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

public class MachineSellActivity extends AppCompatActivity {

    /**
     * Both must be non-empty for upload_post to start the service.
     */
    public String selectedMachine, selectedModel;

    public TextView locationView;
    public EditText priceEdit, infoEdit;

    /**
     * Static, so paths survive a recreated screen and later visits. This class never clears it and
     * passes the same list to the service.
     */
    public static ArrayList<String> selectedImages = new ArrayList<>();
    public RecyclerView imagesRecycler;

    /**
     * Set only when the camera is about to start. onActivityResult reads it to find the photo.
     */
    public File cameraFile = null;

    public CardView uploadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_sell);

        TextView titleView = findViewById(R.id.title_tv);
        locationView = findViewById(R.id.location_tv);

        priceEdit = findViewById(R.id.price_et);
        infoEdit = findViewById(R.id.more_info_et);
        imagesRecycler = findViewById(R.id.images_recycler);
        uploadButton = findViewById(R.id.upload_image_btn);

        // The shown address is looked up from the latitude and longitude saved in preferences.
        locationView.setText(FeedUtils.getAddress(this, false, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, this), AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, this)));

        Spinner machineSpinner = findViewById(R.id.machine_spinner);
        String[] machines = getResources().getStringArray(R.array.machines);
        ArrayAdapter<String> machineAdapter = new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, machines);
        machineSpinner.setAdapter(machineAdapter);
        machineSpinner.setOnItemSelectedListener(new MachineTypeSpinnerListener(this));


        Spinner modelSpinner = findViewById(R.id.modal_spinner);
        String[] modelYears = getResources().getStringArray(R.array.model_year);
        ArrayAdapter<String> modelAdapter = new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, modelYears);
        modelSpinner.setAdapter(modelAdapter);
        modelSpinner.setOnItemSelectedListener(new MachineModelSpinnerListener(this));
    }

    /**
     * Takes a View so it fits the android:onClick signature. It only closes the screen.
     */
    public void finish(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 and 222 match the request codes used in select_images for camera and gallery.
        // A cancelled camera brings no photo, and nor does a screen made again while the camera was
        // open, which no longer knows the photo's file.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && cameraFile != null) {
            // The cap is checked before adding. With four stored, a fifth photo is taken; with
            // five stored, the new one is dropped with a toast.
            if (selectedImages.size() >= 5) {
                FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                return;
            }
            String path = new File(cameraFile.getAbsolutePath()).getAbsolutePath();
            // The list stores whatever path saveResizedImage passes to its callback, not the
            // camera file's path.
            FeedUtils.saveResizedImage(this, path, new StringCallback() {
                @Override
                public void onResponse(String path) {
                    selectedImages.add(path);
                    // A new ImageAdapter over the whole list is set on each add. Its path callback
                    // does nothing.
                    imagesRecycler.setAdapter(new ImageAdapter(selectedImages, MachineSellActivity.this, new PathCallback() {
                        @Override
                        public void onPathReady(String imagePath) {
                        }
                    }));
                }
            });
        } else if (requestCode == 222) {
            //Gallery pick, one or more images
            if (resultCode == Activity.RESULT_OK) {
                // A single pick arrives in getData() with no ClipData. Several picks arrive as
                // ClipData items.
                if (data.getClipData() == null) {
                    if (selectedImages.size() >= 5) {
                        // At the cap, the upload button is also hidden before returning.
                        uploadButton.setVisibility(View.GONE);
                        FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                        return;
                    }
                    String imagePath = AppUtils.getFilePath(getApplicationContext(), data.getData());
                    FeedUtils.saveResizedImage(this, imagePath, new StringCallback() {
                        @Override
                        public void onResponse(String path) {
                            selectedImages.add(path);
                            imagesRecycler.setAdapter(new ImageAdapter(selectedImages, MachineSellActivity.this, new PathCallback() {
                                @Override
                                public void onPathReady(String imagePath) {
                                }
                            }));
                        }
                    });
                } else {
                    int totalSelected = data.getClipData().getItemCount();
                    for (int i = 0; i < totalSelected; i++) {
                        // The cap is checked before each item against selectedImages.size(), which
                        // grows only when a resize callback adds a path. Each item that fails the
                        // check shows the toast and is skipped.
                        if (selectedImages.size() >= 5) {
                            uploadButton.setVisibility(View.GONE);
                            FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                        } else {
                            String imagePath = AppUtils.getFilePath(getApplicationContext(), data.getClipData().getItemAt(i).getUri());
                            FeedUtils.saveResizedImage(this, imagePath, new StringCallback() {
                                @Override
                                public void onResponse(String path) {
                                    selectedImages.add(path);
                                    imagesRecycler.setAdapter(new ImageAdapter(selectedImages, MachineSellActivity.this, new PathCallback() {
                                        @Override
                                        public void onPathReady(String imagePath) {
                                        }
                                    }));
                                }
                            });
                        }
                    }
                }
            } else {
                // A gallery result other than RESULT_OK shows a toast, while a cancelled camera
                // shows nothing.
                FeedUtils.showToast(getApplicationContext(), "No file selected");
            }
        }
    }

    public void select_images(View v) {
        final CharSequence[] options = {getString(R.string.camera_take_photo), getString(R.string.from_gellery_photo), getString(R.string.cencel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_option));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent intent;
                // Options are matched by their text, not by index, so the three labels must stay
                // distinct.
                if (options[item].equals(getString(R.string.camera_take_photo))) {
                    // When the check fails, nothing is launched on this tap. The user has to pick
                    // the option again.
                    if (!FeedUtils.checkPermissions(MachineSellActivity.this, FeedUtils.cameraPermissions)) {
                        FeedUtils.checkPermissions(MachineSellActivity.this, FeedUtils.cameraPermissions);
                    } else {
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraFile = FeedUtils.createImageFile(getApplicationContext());
                        // If no file could be made, the camera is not started.
                        if (cameraFile == null) {
                            return;
                        }
                        // The authority is the package name plus ".fileprovider". It must match a
                        // FileProvider declared with that authority, or getUriForFile throws.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", cameraFile));
                        startActivityForResult(intent, 111);
                    }
                } else if (options[item].equals(getString(R.string.from_gellery_photo))) {
                    if (!FeedUtils.checkPermissions(MachineSellActivity.this, FeedUtils.storagePermissions)) {
                        FeedUtils.checkPermissions(MachineSellActivity.this, FeedUtils.storagePermissions);
                    } else {
                        intent = new Intent();
                        intent.setType("image/*");
                        // With multiple selection allowed, results may come back as ClipData,
                        // which onActivityResult handles.
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 222);
                    }
                } else if (options[item].equals(getString(R.string.cencel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void upload_post(View v) {
        // Checks run in this order and only the first failure is shown. For example, one image and
        // an empty price give just the image toast.
        if (selectedImages.size() < 2) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.minimum_2_image));
        } else if (TextUtils.isEmpty(selectedMachine)) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.please_select_machine));
        } else if (TextUtils.isEmpty(selectedModel)) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.please_select_model));
        } else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.machine_price) + " चूने !");
        } else if (TextUtils.isEmpty(infoEdit.getText().toString())) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.other_info) + " डाले !");
        } else {
            Intent intent = new Intent(this, MachineUploadService.class);
            // The ArrayList goes in as a Serializable extra under "imageList", the same key
            // AnimUploadService reads.
            intent.putExtra("imageList", selectedImages);
            intent.putExtra(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, this));
            intent.putExtra("name", selectedMachine);
            intent.putExtra("model", selectedModel);
            intent.putExtra("price", priceEdit.getText().toString());
            intent.putExtra("info", infoEdit.getText().toString());
            intent.setAction("startservice");
            startService(intent);
            // The screen closes right after the start. selectedImages keeps its paths, so a later
            // visit starts with them.
            finish();
        }
    }
}
