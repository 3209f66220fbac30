/*
 * Runs a two-mode screen for offering livestock for sale. With KEY_TYPE "select_animal" it shows a
 * grid of animal pictures; with "animal_sell" it shows a form with four photo slots, spinners and
 * text fields. The form state lives in public fields. The listener classes are each given this
 * activity, and onActivityResult, the two spinner setups and upload_data read and write those
 * fields. Photos arrive through onActivityResult, which previews each image in its slot and stores
 * the resized file's path in imagePath1..imagePath4 when the resize callback fires. upload_data
 * then requires all four paths and the fields for the animal's group, and startUploadService
 * copies everything into Intent extras, starts AnimUploadService and closes the screen.
 */
package kisan.helper.mandibhaw.Sell;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sell.listeners.AnimalPregnancySpinnerListener;
import app.sell.listeners.AnimalAgeSpinnerListener;
import app.sell.listeners.AnimalByatSpinnerListener;
import app.sell.listeners.BuffaloMaleSelectListener;
import app.sell.listeners.BuffaloSelectListener;
import app.sell.listeners.BullSelectListener;
import app.sell.listeners.CowSelectListener;
import app.sell.listeners.FrontPhotoClickListener;
import app.sell.listeners.RightPhotoClickListener;
import app.sell.listeners.GoatMaleSelectListener;
import app.sell.listeners.GoatSelectListener;
import app.sell.listeners.NotAvailableClickListener;
import app.sell.listeners.PhotoSourceDialogListener;
import app.sell.listeners.BackPhotoClickListener;
import app.sell.listeners.LeftPhotoClickListener;

import app.feed.AppUtils;
import com.squareup.picasso.Picasso;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.R;

import java.io.File;
import java.util.ArrayList;

public class AnimalSellActivity extends AppCompatActivity {
    /**
     * Shared by every instance; startUploadService starts a new list for each sale and hands it to
     * the upload service.
     */
    public static ArrayList<String> imageList;
    /**
     * Holds the launching Intent from onCreate; onActivityResult shadows it with its own parameter
     * of the same name, so the two are never the same object there.
     */
    public Intent intent;
    public LinearLayout selectAnimalTypeLayout,animalSellLayout,femaleAnimalLayout;
    public LinearLayout uploadButtonLayout;
    public ImageView cowImage,buffaloImage,bullImage,buffaloMaleImage,goatImage,goatMaleImage,otherAnimalImage;
    public TextView titleTextView,locationTextView;
    public ImageView animalImage1,animalImage2,animalImage3,animalImage4;
    /**
     * screenType, animalName and sellType come from Intent extras in onCreate. The other strings
     * start empty and are filled by spinner listeners or read from the EditTexts in upload_data,
     * so any field a group never sets is sent to the service as "".
     */
    public String screenType,animalName,sellType="",breed="",age="",price="",byat="",milkNow="";
    public String milkAbility="",pregnancyStatus="",childWith="",moreInfo="";
    /**
     * The camera branches of onActivityResult read this path, so it must point at the capture file
     * before a CAMERA_n result arrives; while it is null those branches throw.
     */
    public File photoFile=null;
    public EditText priceEditText,milkNowEditText,milkAbilityEditText,moreInfoEditText;
    /**
     * Each path stays null until the resize callback for its slot runs, and upload_data refuses to
     * submit while any of the four is empty.
     */
    public String imagePath1,imagePath2,imagePath3,imagePath4;
    static {
        AnimalSellActivity.imageList = new ArrayList<String>();
    }

    // Function to show the Photo option dialog
    public static void showPhotoSourceDialog(final AnimalSellActivity activity, final int cameraRequestCode, final int galleryRequestCode) {
        // The dialog has three entries in this order: camera, gallery and cancel; the listener
        // receives the same array, so it can tell which one was tapped.
        final CharSequence[] items = { activity.getString(R.string.camera_take_photo),
                activity.getString(R.string.from_gellery_photo), activity.getString(R.string.cencel) };
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.select_option));
        // Both request codes go to the listener so that one dialog can serve any of the four photo
        // slots; the caller picks the CAMERA_n and GALLERY_n pair for its slot.
        builder.setItems(items, new PhotoSourceDialogListener(activity, items, cameraRequestCode, galleryRequestCode));
        builder.show();
    }

    // Opens this screen again as the sell form for the chosen animal
    public static void startAnimalSell(final AnimalSellActivity activity, final String animalName, final String sellType) {
        // The new instance takes the animal_sell branch of onCreate. animalName must be one of the
        // animal string resources compared there, and it must be non-null, because onCreate calls
        // equals on it.
        activity.startActivity(new Intent(activity, AnimalSellActivity.class).putExtra(AppPrefs.KEY_TYPE, "animal_sell")
                .putExtra(AppPrefs.ANIMAL_NAME_EXTRA, animalName).putExtra(AppPrefs.SELL_TYPE_EXTRA, sellType)
                .putExtra(AppPrefs.TITLE, activity.getString(R.string.tell_about_animal)));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // A call that returns early after this point, such as an unknown request code or a missing
        // camera file, shows no toast, because the toast line is reached only when resultCode is
        // not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, for any request code, ends at the toast below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery codes carry a content Uri in the result Intent and fill slots 4 down to
                // 1. Camera codes fill the same slots from the file at photoFile.
                case AppPrefs.GALLERY_4: {
                    // The preview shows the picked Uri at once, but imagePath4 is set only when
                    // the callback below runs. A submit before then still gets the missing-photo
                    // message even though the slot looks filled.
                    Picasso.get().load(intent.getData()).into(this.animalImage4, null);
                    // getFilePath turns the content Uri into a file path for saveResizedImage. The
                    // resized copy's path, not the original, is what reaches the upload service.
                    FeedUtils.saveResizedImage(this,
                            AppUtils.getFilePath(this.getApplicationContext(), intent.getData()),
                            new StringCallback() {
                                @Override
                                public void onResponse(final String path) {
                                    imagePath4 = path;
                                }
                            });
                    break;
                }
                case AppPrefs.GALLERY_3: {
                    Picasso.get().load(intent.getData()).into(this.animalImage3, null);
                    FeedUtils.saveResizedImage(this,
                            AppUtils.getFilePath(this.getApplicationContext(), intent.getData()),
                            new StringCallback() {
                                @Override
                                public void onResponse(final String path) {
                                    imagePath3 = path;
                                }
                            });
                    break;
                }
                case AppPrefs.GALLERY_2: {
                    Picasso.get().load(intent.getData()).into(this.animalImage2, null);
                    FeedUtils.saveResizedImage(this,
                            AppUtils.getFilePath(this.getApplicationContext(), intent.getData()),
                            new StringCallback() {
                                @Override
                                public void onResponse(final String path) {
                                    imagePath2 = path;
                                }
                            });
                    break;
                }
                case AppPrefs.GALLERY_1: {
                    Picasso.get().load(intent.getData()).into(this.animalImage1, null);
                    FeedUtils.saveResizedImage(this,
                            AppUtils.getFilePath(this.getApplicationContext(), intent.getData()),
                            new StringCallback() {
                                @Override
                                public void onResponse(final String path) {
                                    imagePath1 = path;
                                }
                            });
                    break;
                }
                case AppPrefs.CAMERA_4: {
                    // Wraps the current photoFile path in a new File and checks that it exists. A
                    // cancelled or failed capture can leave no file behind, and in that case the
                    // slot keeps its sample image.
                    final File file = new File(this.photoFile.getAbsolutePath());
                    // A missing file ends the method silently: no preview, no path and no toast.
                    if (!file.exists()) {
                        return;
                    }
                    Picasso.get().load(file).into(this.animalImage4, null);
                    FeedUtils.saveResizedImage(this, file.getAbsolutePath(), new StringCallback() {
                        @Override
                        public void onResponse(final String path) {
                            imagePath4 = path;
                        }
                    });
                    break;
                }
                case AppPrefs.CAMERA_3: {
                    final File file = new File(this.photoFile.getAbsolutePath());
                    if (!file.exists()) {
                        return;
                    }
                    Picasso.get().load(file).into(this.animalImage3, null);
                    FeedUtils.saveResizedImage(this, file.getAbsolutePath(), new StringCallback() {
                        @Override
                        public void onResponse(final String path) {
                            imagePath3 = path;
                        }
                    });
                    break;
                }
                case AppPrefs.CAMERA_2: {
                    final File file = new File(this.photoFile.getAbsolutePath());
                    if (!file.exists()) {
                        return;
                    }
                    Picasso.get().load(file).into(this.animalImage2, null);
                    FeedUtils.saveResizedImage(this, file.getAbsolutePath(), new StringCallback() {
                        @Override
                        public void onResponse(final String path) {
                            imagePath2 = path;
                        }
                    });
                    break;
                }
                case AppPrefs.CAMERA_1: {
                    final File file = new File(this.photoFile.getAbsolutePath());
                    if (!file.exists()) {
                        return;
                    }
                    Picasso.get().load(file).into(this.animalImage1, null);
                    FeedUtils.saveResizedImage(this, file.getAbsolutePath(), new StringCallback() {
                        @Override
                        public void onResponse(final String path) {
                            imagePath1 = path;
                        }
                    });
                    break;
                }
                // An unknown request code with RESULT_OK is ignored without a message.
                default:
                    return;
            }
            return;
        }
        FeedUtils.showToast(this, "Request cancelled or something went wrong.");
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_animalsell);
        selectAnimalTypeLayout = this.findViewById(R.id.select_animal_type_lay);
        animalSellLayout = this.findViewById(R.id.animal_sell_lay);
        femaleAnimalLayout = this.findViewById(R.id.femal_anim_layout);
        uploadButtonLayout = this.findViewById(R.id.upload_btn_lay);
        this.titleTextView = this.findViewById(R.id.title_tv);
        this.locationTextView = this.findViewById(R.id.location_tv);
        // The address comes from the latitude and longitude stored in preferences, not from a
        // fresh location fix.
        final String address = FeedUtils.getAddress(this, false,
                AppPrefs.getPref(AppPrefs.KEY_LATITUDE, this),
                AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, this));
        this.locationTextView.setText(address);
        this.intent = this.getIntent();
        // The extra is required: a missing KEY_TYPE gives null, and the equals call below
        // then throws. Only "select_animal" and "animal_sell" set up the screen; any other value
        // leaves the layout as inflated.
        this.screenType = this.intent.getStringExtra(AppPrefs.KEY_TYPE);
        // TITLE is optional; a missing extra just passes null to setText.
        this.titleTextView.setText(this.intent.getStringExtra(AppPrefs.TITLE));
        if (this.screenType.equals("select_animal")) {
            this.selectAnimalTypeLayout.setVisibility(View.VISIBLE);
            this.animalSellLayout.setVisibility(View.GONE);
            // The upload bar stays hidden in picker mode, so upload_data, which reads EditTexts
            // found only in the animal_sell branch, is reachable only from the form.
            this.uploadButtonLayout.setVisibility(View.GONE);
            this.cowImage = this.findViewById(R.id.cow_img);
            this.buffaloImage = this.findViewById(R.id.buffalo_img);
            this.bullImage = this.findViewById(R.id.bull_img);
            this.buffaloMaleImage = this.findViewById(R.id.buffalo_m_img);
            this.goatImage = this.findViewById(R.id.goat_img);
            this.goatMaleImage = this.findViewById(R.id.goat_m_img);
            this.otherAnimalImage = this.findViewById(R.id.other_img);
            Picasso.get().load(AppPrefs.BASE_URL + "images/cow.png").placeholder(R.drawable.loading_placehold).into(this.cowImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo.png").placeholder(R.drawable.loading_placehold).into(this.buffaloImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/bull.png").placeholder(R.drawable.loading_placehold).into(this.bullImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_m.png").placeholder(R.drawable.loading_placehold).into(this.buffaloMaleImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/goat.png").placeholder(R.drawable.loading_placehold).into(this.goatImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/goat_m.png").placeholder(R.drawable.loading_placehold).into(this.goatMaleImage, null);
            Picasso.get().load(AppPrefs.BASE_URL + "images/other_animal.png").placeholder(R.drawable.loading_placehold).into(this.otherAnimalImage, null);
            this.cowImage.setOnClickListener(new CowSelectListener(this));
            this.buffaloImage.setOnClickListener(new BuffaloSelectListener(this));
            this.bullImage.setOnClickListener(new BullSelectListener(this));
            this.buffaloMaleImage.setOnClickListener(new BuffaloMaleSelectListener(this));
            this.goatImage.setOnClickListener(new GoatSelectListener(this));
            this.goatMaleImage.setOnClickListener(new GoatMaleSelectListener(this));
            // Each animal image gets its own listener, while the "other" tile gets
            // NotAvailableClickListener instead of a select listener.
            this.otherAnimalImage.setOnClickListener(new NotAvailableClickListener(this));
        } else if (this.screenType.equals("animal_sell")) {
            // animalName must match a string resource exactly. Every check below uses equals
            // against getString, so a name from another locale or with different spelling falls
            // through all the branches.
            this.animalName = this.intent.getStringExtra(AppPrefs.ANIMAL_NAME_EXTRA);
            this.sellType = this.intent.getStringExtra(AppPrefs.SELL_TYPE_EXTRA);
            this.animalImage1 = this.findViewById(R.id.anim_img1);
            this.animalImage2 = this.findViewById(R.id.anim_img2);
            this.animalImage3 = this.findViewById(R.id.anim_img3);
            this.animalImage4 = this.findViewById(R.id.anim_img4);
            this.selectAnimalTypeLayout.setVisibility(View.GONE);
            this.animalSellLayout.setVisibility(View.VISIBLE);
            // Only goat, buffalo and cow show the female-only section with the pregnancy and byat
            // spinners. upload_data checks the same three names when it demands byat, milk and
            // pregnancy fields.
            if (this.animalName.equals(this.getString(R.string.goat)) || this.animalName.equals(this.getString(R.string.buffalo)) || this.animalName.equals(this.getString(R.string.cow))) {
                this.femaleAnimalLayout.setVisibility(View.VISIBLE);
                final Spinner pregnancySpinner = this.findViewById(R.id.pragnent_spinner);
                pregnancySpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, this.getResources().getStringArray(R.array.anim_pragnancy_status)));
                pregnancySpinner.setOnItemSelectedListener(new AnimalPregnancySpinnerListener(this));
                final Spinner byatSpinner = this.findViewById(R.id.byat_spinner);
                byatSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, this.getResources().getStringArray(R.array.animal_byat)));
                byatSpinner.setOnItemSelectedListener(new AnimalByatSpinnerListener(this));
            }
            // Bull shares the cow lists, buffalo_m the buffalo lists and goat_m the goat lists.
            // For "other" neither spinner is set up, so breed and childWith stay "".
            if (this.animalName.equals(this.getString(R.string.cow)) || this.animalName.equals(this.getString(R.string.bull))) {
                this.setupBreedSpinner(this.getResources().getStringArray(R.array.array_cow_breed));
                this.setupChildSpinner(this.getResources().getStringArray(R.array.child_with_cow));
            } else if (this.animalName.equals(this.getString(R.string.buffalo)) || this.animalName.equals(this.getString(R.string.buffalo_m))) {
                this.setupBreedSpinner(this.getResources().getStringArray(R.array.array_buffalo_breed));
                this.setupChildSpinner(this.getResources().getStringArray(R.array.child_with_buffalo));
            } else if (this.animalName.equals(this.getString(R.string.goat)) || this.animalName.equals(this.getString(R.string.goat_m))) {
                this.setupBreedSpinner(this.getResources().getStringArray(R.array.array_goat_breed));
                this.setupChildSpinner(this.getResources().getStringArray(R.array.child_with_goat));
            }
            // Sample pictures fill the slots in a fixed order: slot 1 front, 2 back, 3 left, 4
            // right. The click listeners below and the imageList order in startUploadService
            // follow the same numbering.
            if (this.animalName.equals(this.getString(R.string.cow))) {
                Picasso.get().load(AppPrefs.BASE_URL + "images/cow_front.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/cow_back.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/cow_left.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/cow_right.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            } else if (this.animalName.equals(this.getString(R.string.buffalo))) {
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_front.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_back.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_left.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_right.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            } else if (this.animalName.equals(this.getString(R.string.bull))) {
                Picasso.get().load(AppPrefs.BASE_URL + "images/bull_front.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/bull_back.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/bull_left.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/bull_right.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            } else if (this.animalName.equals(this.getString(R.string.buffalo_m))) {
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_m_front.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_m_back.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_m_left.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/buffalo_m_right.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            } else if (this.animalName.equals(this.getString(R.string.goat)) || this.animalName.equals(this.getString(R.string.goat_m))) {
                // goat_m has no pictures of its own and reuses the four goat images.
                Picasso.get().load(AppPrefs.BASE_URL + "images/goat_front.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/goat_back.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/goat_left.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/goat_right.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            } else if (this.animalName.equals(this.getString(R.string.other))) {
                // "other" shows the same generic picture in all four slots.
                Picasso.get().load(AppPrefs.BASE_URL + "images/other_animals.png").placeholder(R.drawable.loading_placehold).into(this.animalImage1, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/other_animals.png").placeholder(R.drawable.loading_placehold).into(this.animalImage2, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/other_animals.png").placeholder(R.drawable.loading_placehold).into(this.animalImage3, null);
                Picasso.get().load(AppPrefs.BASE_URL + "images/other_animals.png").placeholder(R.drawable.loading_placehold).into(this.animalImage4, null);
            }
            // Each slot's listener is bound to that slot's number; for example, the slot 2
            // listener is the one whose result must come back as CAMERA_2 or GALLERY_2 to land in
            // animalImage2.
            this.animalImage1.setOnClickListener(new FrontPhotoClickListener(this));
            this.animalImage2.setOnClickListener(new BackPhotoClickListener(this));
            this.animalImage3.setOnClickListener(new LeftPhotoClickListener(this));
            this.animalImage4.setOnClickListener(new RightPhotoClickListener(this));
            // The age spinner is set up for every animal, including "other", since every group in
            // upload_data requires age.
            final Spinner ageSpinner = this.findViewById(R.id.age_spinner);
            ageSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, this.getResources().getStringArray(R.array.animal_age)));
            ageSpinner.setOnItemSelectedListener(new AnimalAgeSpinnerListener(this));
            // These four EditTexts are found only in this branch; upload_data dereferences them,
            // so calling it on a select_animal screen throws.
            this.priceEditText = this.findViewById(R.id.price_et);
            this.milkNowEditText = this.findViewById(R.id.milk_now_et);
            this.milkAbilityEditText = this.findViewById(R.id.milk_ability_et);
            this.moreInfoEditText = this.findViewById(R.id.more_info_et);
        }
    }

    /**
     * Takes a View, matching the signature of an android:onClick handler. It reads the text
     * fields, validates in a fixed order, and either starts the upload or shows one message for
     * the first problem found.
     */
    public void upload_data(final View view) {
        // trim means input of only spaces counts as empty in the checks below.
        this.price = this.priceEditText.getText().toString().trim();
        this.milkNow = this.milkNowEditText.getText().toString().trim();
        this.milkAbility = this.milkAbilityEditText.getText().toString().trim();
        this.moreInfo = this.moreInfoEditText.getText().toString().trim();
        // "ok" is a sentinel that marks success. Every failure message either comes from
        // please_select_fblr_image or ends with the fixed suffix added below, so the suffixed
        // messages cannot equal it.
        final String ok = "ok";
        String message;
        // All four photos must have finished resizing. This check runs before any field check, so
        // a form with a missing photo always gets this message.
        if (TextUtils.isEmpty(this.imagePath1) || TextUtils.isEmpty(this.imagePath2) ||
                TextUtils.isEmpty(this.imagePath3) || TextUtils.isEmpty(this.imagePath4)) {
            message = this.getString(R.string.please_select_fblr_image);
        } else if (this.animalName.equals(this.getString(R.string.goat)) || this.animalName.equals(this.getString(R.string.buffalo)) ||
                this.animalName.equals(this.getString(R.string.cow))) {
            // 0 means every field is filled in
            final int missingField;
            // Fields are checked in the order breed, age, price, byat, milkNow, milkAbility,
            // pregnancyStatus, childWith, moreInfo, and only the first empty one is reported. For
            // example, a cow with breed chosen but no age gives getString(R.string.anim_age) plus
            // the suffix, even if price is also empty.
            if (TextUtils.isEmpty(this.breed)) {
                missingField = R.string.breed;
            } else if (TextUtils.isEmpty(this.age)) {
                missingField = R.string.anim_age;
            } else if (TextUtils.isEmpty(this.price)) {
                missingField = R.string.price;
            } else if (TextUtils.isEmpty(this.byat)) {
                missingField = R.string.anim_byat;
            } else if (TextUtils.isEmpty(this.milkNow)) {
                missingField = R.string.milk_now;
            } else if (TextUtils.isEmpty(this.milkAbility)) {
                missingField = R.string.milk_ability;
            } else if (TextUtils.isEmpty(this.pregnancyStatus)) {
                missingField = R.string.anim_pragneny_status;
            } else if (TextUtils.isEmpty(this.childWith)) {
                missingField = R.string.child_with;
            } else if (TextUtils.isEmpty(this.moreInfo)) {
                missingField = R.string.other_info;
            } else {
                missingField = 0;
            }
            // 0 is free to act as the "nothing missing" marker because Android resource ids are
            // never 0.
            if (missingField == 0) {
                message = ok;
            } else {
                // Builds the message from the field's label resource followed by a fixed Hindi
                // suffix.
                message = this.getString(missingField) + " का डालना जरुरी हे !";
            }
        } else if (this.animalName.equals(this.getString(R.string.goat_m)) || this.animalName.equals(this.getString(R.string.buffalo_m)) ||
                this.animalName.equals(this.getString(R.string.bull))) {
            // Male animals need only breed, age, price and moreInfo. byat, milk, pregnancy and
            // child are not checked and go to the service as whatever they hold, usually "".
            final int missingField;
            if (TextUtils.isEmpty(this.breed)) {
                missingField = R.string.breed;
            } else if (TextUtils.isEmpty(this.age)) {
                missingField = R.string.anim_age;
            } else if (TextUtils.isEmpty(this.price)) {
                missingField = R.string.price;
            } else if (TextUtils.isEmpty(this.moreInfo)) {
                missingField = R.string.other_info;
            } else {
                missingField = 0;
            }
            if (missingField == 0) {
                message = ok;
            } else {
                message = this.getString(missingField) + " का डालना जरुरी हे !";
            }
        } else {
            // Any other name, including "other", ends here with no toast and no upload, so that
            // form can never be submitted.
            return;
        }
        // Upload starts only on the sentinel; every other outcome is shown to the user as a toast.
        if (message.equals(ok)) {
            this.startUploadService();
        }
        else {
            FeedUtils.showToast(this, message);
        }
    }

    public final void startUploadService() {
        // Each sale starts a new list and adds the four slots in order 1 to 4, so the entries line
        // up with animalImage1..animalImage4.
        AnimalSellActivity.imageList = new ArrayList<String>();
        AnimalSellActivity.imageList.add(this.imagePath1);
        AnimalSellActivity.imageList.add(this.imagePath2);
        AnimalSellActivity.imageList.add(this.imagePath3);
        AnimalSellActivity.imageList.add(this.imagePath4);
        // The extras below use fixed string keys that AnimUploadService must read under the same
        // names; renaming one here without changing the service would drop that value.
        final Intent intent = new Intent(this, AnimUploadService.class);
        // The ArrayList is passed through the Serializable overload of putExtra, so the service
        // gets its contents in slot order: front, back, left, right.
        intent.putExtra("imageList", AnimalSellActivity.imageList);
        intent.putExtra("name", this.animalName);
        intent.putExtra("breed", this.breed);
        intent.putExtra("age", this.age);
        intent.putExtra("price", this.price);
        // For male animals these female-only values are still sent, as the strings the fields
        // hold.
        intent.putExtra("byat", this.byat);
        intent.putExtra("milk", this.milkNow);
        intent.putExtra("milk_ability", this.milkAbility);
        intent.putExtra("prag_status", this.pregnancyStatus);
        intent.putExtra("child", this.childWith);
        intent.putExtra("info", this.moreInfo);
        intent.putExtra("type", this.sellType);
        // The service is started with the action string "startservice".
        intent.setAction("startservice");
        this.startService(intent);
        // The screen closes right after the service is started, without waiting for any upload
        // result.
        this.finish();
    }

    /**
     * A one-line click handler with the View signature that closes the screen.
     */
    public void finish(final View view) {
        this.finish();
    }

    /**
     * Fills the breed spinner with the given array and keeps the breed field in step with the
     * selection.
     */
    public final void setupBreedSpinner(final String[] array) {
        final Spinner spinner = this.findViewById(R.id.breed_spinner);
        spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, array));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Position 0 clears breed, so leaving the spinner on its first entry counts as no
                // choice and upload_data reports breed as missing. Any other position stores that
                // item's text; for example, choosing position 2 sets breed to array[2].
                if (position != 0) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(adapterView.getItemAtPosition(position));
                    breed = sb.toString();
                } else {
                    breed = "";
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Same pattern as setupBreedSpinner, but for childWith. It is only set up for animals in the
     * cow, buffalo and goat groups.
     */
    public final void setupChildSpinner(final String[] array) {
        final Spinner spinner = this.findViewById(R.id.child_wit_spinner);
        spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_layout, R.id.text, array));
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                        // As with breed, position 0 means no selection. Female animals then fail
                        // the childWith check in upload_data, while male animals are not checked
                        // for it.
                        if (position != 0) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(adapterView.getItemAtPosition(position));
                            childWith = sb.toString();
                        } else {
                            childWith = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView) {
                    }
                });
    }
}
