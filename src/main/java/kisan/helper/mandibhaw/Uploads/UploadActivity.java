/*
 * Builds one post from a description, an optional title, a background and one kind of media, then
 * hands it to Upload_Service. Pickers report back through onActivityResult under request codes 111
 * (camera), 222 (gallery) and 333 (video). Each picked image goes through
 * FeedUtils.saveResizedImage, and the path it returns is added to the static selectedImagePaths,
 * whose size decides in updateCardVisibility which picker cards stay visible. A picked video is
 * compressed to a fixed file in MEDIA_DIR and finished by VideoCompressCallback, a link is fetched
 * by LinkPreviewTask into UploadLinkPreviewCallback, and audio comes from RecordFragment through
 * RecordListener. resetPostMode and setBackground switch the description editor between its plain,
 * media and background styles, and upload_post sends all fields as intent extras and closes the
 * screen.
 */
package kisan.helper.mandibhaw.Uploads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vincent.videocompressor.VideoCompress;

import app.model.LinkPreviewTask;

import app.adapter.ImageAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.ui.record.PathCallback;
import app.ui.record.RecordCallback;
import app.ui.record.RecordFragment;
import app.ui.record.VideoCompressCallback;
import app.ui.record.UploadLinkPreviewCallback;

import java.io.File;
import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

public class UploadActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Background swatches; onCreate makes this activity their click listener, and onClick maps
     * each id to a drawable, or app_bg_none to 0.
     */
    public ImageView bgDefaultView, bgOneView, bgTwoView, bgThreeView, bgFourView, bgFiveView, bgSixView, bgNoneView;
    /**
     * Static, so the picked images outlive this activity and are shared by every instance.
     * upload_post, resetPostMode(true) and a new screen clear it.
     */
    public static ArrayList<String> selectedImagePaths = new ArrayList<String>();
    public LinearLayout audioLayout;
    public HorizontalScrollView addMediaScroll, bgOptionsScroll;
    public PlayerView videoPlayerView;
    /**
     * May be null: onBackPressed, onStop and upload_post check it before pausing playback.
     */
    public SimpleExoPlayer playerController;
    public ImageButton playButton, pauseButton, removeButton;
    /**
     * Static so that the static updateCardVisibility can reach them; each onCreate points them at
     * the views of the newest screen.
     */
    public static CardView uploadImageCard, uploadVideoCard, uploadAudioCard, uploadLinkCard;
    public EditText titleEdit, descriptionEdit;
    /**
     * selectedBackground is null for no background, shareOnOtherValue follows the checkbox as
     * "yes" or "no", and upload_post sends videoPath in preference to audioPath.
     */
    public String selectedBackground, postType, postLink, postLinkTitle, shareOnOtherValue = "no", audioPath, videoPath;
    public TextView titleView, fileLengthText, currentProgressText, linkTitleView, linkDomainView;
    public RelativeLayout linkLayout, questionLayout;
    public ImageView linkImageView;
    public CheckBox shareOnOtherCheckBox;
    public RecordFragment audioRecorderDialog;
    public Uri selectedMediaUri;
    public SeekBar recordSeekBar;
    public LinkPreviewTask linkPreviewTask;
    public Context activityContext;
    public RecyclerView imagesRecycler;
    /**
     * Set just before the camera is launched with request 111, and read back when that result
     * arrives.
     */
    public File cameraPhotoFile = null;


    /*Override Method*/

    @Override
    public void onBackPressed() {
        // The player is paused after the default back handling, which finishes the screen.
        super.onBackPressed();
        if (playerController != null)
            playerController.setPlayWhenReady(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes come from select_images (111 camera, 222 gallery) and select_video (333).
        switch (requestCode) {
            case 222:
                if (resultCode == RESULT_OK) {
                    // A multiple selection arrives as ClipData; a single pick arrives only as the
                    // intent's data Uri.
                    if (intent.getClipData() != null) {
                        int items = intent.getClipData().getItemCount();
                        for (int i = 0; i < items; i++) {

                            // The limit is checked against the list's size as each item is
                            // reached, and paths join the list only when saveResizedImage answers;
                            // every item turned away hides the image card and shows its own toast.
                            if (selectedImagePaths.size() >= 5) {
                                uploadImageCard.setVisibility(View.GONE);
                                FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                            }
                            else {
                                uploadImageCard.setVisibility(View.VISIBLE);
                                // getFilePath turns each content Uri into a file path, which is
                                // what saveResizedImage is given.
                                String tempPath = AppUtils.getFilePath(getApplicationContext(), intent.getClipData().getItemAt(i).getUri());
                                FeedUtils.saveResizedImage(activityContext, tempPath, new StringCallback() {
                                    @Override
                                    public void onResponse(String path) {
                                        selectedImagePaths.add(path);
                                        // A fresh adapter over the shared list is set for each
                                        // added path; its PathCallback refreshes the picker cards
                                        // whenever the adapter reports a path.
                                        imagesRecycler.setAdapter(new ImageAdapter(selectedImagePaths, UploadActivity.this, new PathCallback() {
                                            @Override
                                            public void onPathReady(String path) {
                                                updateCardVisibility();
                                            }
                                        }));
                                    }
                                });
                            }
                        }
                    }
                    else {
                        if (selectedImagePaths.size() >= 5) {
                            uploadImageCard.setVisibility(View.GONE);
                            FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                        }
                        else {
                            uploadImageCard.setVisibility(View.VISIBLE);
                            String tempPath = AppUtils.getFilePath(getApplicationContext(), intent.getData());
                            FeedUtils.saveResizedImage(activityContext, tempPath, new StringCallback() {
                                @Override
                                public void onResponse(String path) {
                                    selectedImagePaths.add(path);
                                    imagesRecycler.setAdapter(new ImageAdapter(selectedImagePaths, UploadActivity.this, new PathCallback() {
                                        @Override
                                        public void onPathReady(String path) {
                                            updateCardVisibility();
                                        }
                                    }));
                                }
                            });
                        }
                    }
                    // Runs right after the saves are started, so with images already listed the
                    // video, audio and link cards hide at once.
                    updateCardVisibility();
                }
                else {
                    FeedUtils.showToast(getApplicationContext(), "No file selected");
                }
                break;
            case 333:
                if (resultCode == RESULT_OK) {
                    selectedMediaUri = intent.getData();
                    MediaPlayer mediaPlayer = MediaPlayer.create(this, selectedMediaUri);
                    // The picked video's duration, in milliseconds, decides whether it may be
                    // used; over MAX_VIDEO_DURATION the method returns with a toast and nothing is
                    // compressed.
                    if (mediaPlayer.getDuration() > AppPrefs.MAX_VIDEO_DURATION) {
                        FeedUtils.showToast(UploadActivity.this, getString(R.string.upload_minimum_size_video));
                        return;
                    }
                    Uri uri = selectedMediaUri;
                    File dir = new File(AppPrefs.MEDIA_DIR);
                    // The compressor writes into MEDIA_DIR, so the folder is created first and any
                    // earlier output is removed.
                    if (!dir.exists()) dir.mkdirs();
                    File file = new File(AppPrefs.MEDIA_DIR + "agroindia_video.mp4");
                    if (file.exists()) file.delete();
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage(getString(R.string.please_wait));
                    // resolve the picked document to the file path of the video in the media store
                    Context appContext = getApplicationContext();
                    // The first column of the picked document's row is read as its document id.
                    Cursor documentCursor = appContext.getContentResolver().query(uri, null, null, null, null);
                    // For a document id such as "video:1234" the part after the last colon,
                    // "1234", is used as the media store id; with no colon lastIndexOf gives -1
                    // and the whole id is kept, and an empty cursor gives an empty id.
                    String documentId = documentCursor != null && documentCursor.moveToFirst() ? documentCursor.getString(0) : "";
                    String videoId = documentId.substring(documentId.lastIndexOf(":") + 1);
                    if (documentCursor != null) documentCursor.close();
                    Cursor videoCursor = appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{videoId}, null);
                    // The _data column gives a filesystem path. It is passed on together with the
                    // fixed target path in MEDIA_DIR. A video that the media store does not know
                    // (picked in a file manager or the downloads) is read through its own Uri.
                    String videoPath = videoCursor != null && videoCursor.moveToFirst() ? videoCursor.getString(videoCursor.getColumnIndex("_data")) : AppUtils.getFilePath(appContext, uri);
                    if (videoCursor != null) videoCursor.close();
                    // The output path is fixed; the progress dialog and the source Uri go to
                    // VideoCompressCallback, which receives the compressor's result.
                    VideoCompress.compressVideoMedium(videoPath, AppPrefs.MEDIA_DIR + "agroindia_video.mp4", new VideoCompressCallback(this, dialog, uri));
                    break;
                }
                break;
            case 111:
                // A cancelled camera brings no photo, and nor does a screen made again while the
                // camera was open, which no longer knows the photo's file.
                if (resultCode != RESULT_OK || cameraPhotoFile == null) break;
                // A camera photo is accepted only while fewer than five images are listed; with
                // five the card hides and a toast explains.
                if (selectedImagePaths.size() < 5) {
                    File mediaFile = new File(cameraPhotoFile.getAbsolutePath());
                    uploadImageCard.setVisibility(View.VISIBLE);
                    FeedUtils.saveResizedImage(activityContext, mediaFile.getAbsolutePath(), new StringCallback() {
                        @Override
                        public void onResponse(String path) {
                            selectedImagePaths.add(path);
                            imagesRecycler.setAdapter(new ImageAdapter(selectedImagePaths, UploadActivity.this, new PathCallback() {
                                @Override
                                public void onPathReady(String path) {
                                    updateCardVisibility();
                                }
                            }));
                        }
                    });

                } else {
                    uploadImageCard.setVisibility(View.GONE);
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.maximum_5_img));
                }
                break;
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen, posting nothing.
     */
    public void finish(View view) {
        finish();
    }

    public void pasteLink(View v) {
        // Asks for a URL. Submit stores the raw text in postLink and starts a LinkPreviewTask on
        // it, and Cancel closes the dialog and changes nothing.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(activityContext, R.style.AlertDialog));
        final EditText urlEdit = new EditText(this);
        urlEdit.setHint("Enter url here");
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.please_enter_link));
        builder.setIcon(android.R.drawable.sym_def_app_icon);
        builder.setCancelable(false);
        builder.setView(urlEdit);
        builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The loading indicator appears before the preview task starts;
                // UploadLinkPreviewCallback receives the task's result.
                FeedUtils.showLoading(UploadActivity.this, false);
                postLink = urlEdit.getText().toString();
                linkPreviewTask = new LinkPreviewTask(new UploadLinkPreviewCallback(UploadActivity.this));
                linkPreviewTask.execute(urlEdit.getText().toString());
            }
        });
        builder.setNegativeButton(getString(R.string.cencel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * true drops the images, video and link and shows every picker again. false hides the pickers and
     * background options, shows the player and resets the description to the plain style.
     */
    public void resetPostMode(boolean fullReset) {
        if (fullReset) {
            // Clearing the static list drops images held by any instance, not only this one.
            selectedImagePaths.clear();
            postLink = "";
            videoPath = null;
            playerController.setPlayWhenReady(false);
            uploadImageCard.setVisibility(View.VISIBLE);
            uploadVideoCard.setVisibility(View.VISIBLE);
            uploadAudioCard.setVisibility(View.VISIBLE);
            uploadLinkCard.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.GONE);
            // Backgrounds are offered again only in the full reset; media posts keep the plain
            // style.
            bgOptionsScroll.setVisibility(View.VISIBLE);
        } else {
            // The partial reset is the media layout: pickers and background swatches hide and the
            // player shows, but the picked paths are kept.
            uploadImageCard.setVisibility(View.GONE);
            uploadVideoCard.setVisibility(View.GONE);
            uploadAudioCard.setVisibility(View.GONE);
            uploadLinkCard.setVisibility(View.GONE);
            videoPlayerView.setVisibility(View.VISIBLE);
            bgOptionsScroll.setVisibility(View.GONE);
            // Text colour follows the app-wide night mode: white at night, black otherwise,
            // matching the plain style in setBackground(0).
            descriptionEdit.setTextColor(AppCompatDelegate.getDefaultNightMode()==AppCompatDelegate.MODE_NIGHT_YES?Color.WHITE:Color.BLACK);
            descriptionEdit.setHintTextColor(Color.GRAY);
            descriptionEdit.setBackgroundResource(0);
            descriptionEdit.setGravity(Gravity.TOP);
            descriptionEdit.setHint("अपना पोस्ट यंहा लिखे और फोटो या वीडियो अपलोड करे !");
        }
    }

    /** The record sheet's callback: the sheet fills this screen's audio views through it. */
    public class RecordListener implements RecordCallback {
        /**
         * Holds the outer activity so the callback can reach its fields; it is fixed when the
         * listener is created.
         */
        public final UploadActivity activity = UploadActivity.this;
    }

    /* method Add on call For Selections*/

    public void record_audio(View v) {
        if (FeedUtils.checkPermissions(this, FeedUtils.audioPermissions)) {
            // This is the same fixed path RecordingService records to; the old clip is deleted
            // before the record sheet opens.
            File file = new File(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3");
            if (file.exists()) {
                file.delete();
            }
            // A new sheet and listener are made on each tap; the tag is only the fragment's name
            // in the manager.
            audioRecorderDialog = new RecordFragment(new RecordListener());
            audioRecorderDialog.show(getSupportFragmentManager(), "ok");
        } else {
            // Without the permission, checkPermissions is called again and a toast says the
            // permission is missing; nothing is recorded on this tap.
            FeedUtils.checkPermissions(this, FeedUtils.audioPermissions);
            FeedUtils.showToast(getApplicationContext(), getString(R.string.not_allow_permission));
        }
    }

    public void select_images(View v) {
        // Choices are told apart by comparing label text, not by position.
        final CharSequence[] items = {getString(R.string.camera_take_photo), getString(R.string.from_gellery_photo), getString(R.string.cencel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_option));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(getString(R.string.camera_take_photo))) {
                    if (FeedUtils.checkPermissions(UploadActivity.this, FeedUtils.cameraPermissions)) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The photo file is made first; if none can be made, the dialog returns
                        // without starting the camera.
                        cameraPhotoFile = FeedUtils.createImageFile(getApplicationContext());
                        if (cameraPhotoFile != null) {
                            // The authority must match a FileProvider declared for this package
                            // with the ".fileprovider" suffix.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", cameraPhotoFile));
                        } else {
                            return;
                        }
                        // The photo is written into cameraPhotoFile, and the result is handled
                        // under request 111.
                        UploadActivity.this.startActivityForResult(takePictureIntent, 111);
                    } else {
                        FeedUtils.checkPermissions(UploadActivity.this, FeedUtils.cameraPermissions);
                    }
                } else {
                    if (items[which].equals(getString(R.string.from_gellery_photo))) {
                        if (FeedUtils.checkPermissions(UploadActivity.this, FeedUtils.storagePermissions)) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            // With EXTRA_ALLOW_MULTIPLE the picker may return several images as
                            // ClipData, which request 222 walks item by item.
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            UploadActivity.this.startActivityForResult(intent, 222);
                        } else {
                            FeedUtils.checkPermissions(UploadActivity.this, FeedUtils.storagePermissions);
                        }
                    } else if (items[which].equals(getString(R.string.cencel))) {
                        // Cancel only dismisses; a list dialog also closes by itself after the
                        // other two choices.
                        dialog.dismiss();
                    }
                }
            }
        });
        builder.show();
    }

    public void select_video(View v) {
        if (FeedUtils.checkPermissions(this, FeedUtils.storagePermissions)) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The chooser lets the user pick the app; the chosen video returns under request 333.
            startActivityForResult(Intent.createChooser(intent, "Select Video"), 333);
        } else {
            FeedUtils.checkPermissions(this, FeedUtils.storagePermissions);
            FeedUtils.showToast(getApplicationContext(), getString(R.string.not_allow_permission));
        }

    }

    public void upload_post(View v) {
        // Playback stops first, since the screen closes once the post is handed off.
        if (playerController != null)
            playerController.setPlayWhenReady(false);
        // Only the description is required; title, media and link may all be empty or null.
        if(descriptionEdit.getText().toString().isEmpty()){
            FeedUtils.showToast(getApplicationContext(),getString(R.string.please_enter_info));
        }
        else {

            Intent serviceIntent = new Intent(UploadActivity.this, Upload_Service.class);
            // The shared image list is sent as a Serializable extra and cleared just after the
            // service is started, so the next screen begins empty.
            serviceIntent.putExtra("imageList", selectedImagePaths);
            serviceIntent.putExtra(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, UploadActivity.this));
            serviceIntent.putExtra(AppPrefs.POST_TITLE, titleEdit.getText().toString());
            serviceIntent.putExtra(AppPrefs.POST_DESCRIPTION, descriptionEdit.getText().toString());
            serviceIntent.putExtra(AppPrefs.POST_BACKGROUND, selectedBackground);
            serviceIntent.putExtra(AppPrefs.KEY_TYPE, postType);
            serviceIntent.putExtra(AppPrefs.POST_LINK, postLink);
            serviceIntent.putExtra(AppPrefs.POST_LINK_TITLE, postLinkTitle);
            // One file path is sent for both media kinds: the video when one was compressed,
            // otherwise the audio path, which may be null.
            serviceIntent.putExtra(AppPrefs.OTHER_FILE, videoPath != null ? videoPath : audioPath);
            serviceIntent.putExtra("shareOnOther", shareOnOtherValue);
            serviceIntent.setAction("startservice");
            // A started service, not a bound one, so the upload is not tied to this screen, which
            // finish closes next.
            startService(serviceIntent);
            selectedImagePaths.clear();
            finish();

        }
    }

    @Override
    public void onClick(View view) {
        // The remove button undoes all picks, and each swatch passes its drawable to
        // setBackground; app_bg_none passes 0.
        switch (view.getId()) {
            case R.id.remove_btn:
                resetPostMode(true);
                break;

            case R.id.app_bg_none:
                setBackground(0);
                break;
            case R.id.app_bg:
                setBackground(R.drawable.app_bg);
                break;
            case R.id.app_bg1:
                setBackground(R.drawable.app_bg1);
                break;
            case R.id.app_bg2:
                setBackground(R.drawable.app_bg2);
                break;
            case R.id.app_bg3:
                setBackground(R.drawable.app_bg3);
                break;
            case R.id.app_bg4:
                setBackground(R.drawable.app_bg4);
                break;
            case R.id.app_bg5:
                setBackground(R.drawable.app_bg5);
                break;
            case R.id.app_bg6:
                setBackground(R.drawable.app_bg6);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // activityContext keeps this activity for the dialogs and saveResizedImage calls made
        // later.
        activityContext = this;
        // A new upload starts without the images of one that was left unposted; a screen made
        // again keeps its own.
        if (savedInstanceState == null) selectedImagePaths.clear();
        // The type extra must be present: it is compared with TYPE_QUESTION below without a null
        // check.
        postType = getIntent().getStringExtra("type");
        questionLayout = findViewById(R.id.question_lay);
        titleView = findViewById(R.id.title_tv);
        shareOnOtherCheckBox = findViewById(R.id.shareOnOther_cb);
        linkTitleView = findViewById(R.id.link_title);
        linkDomainView = findViewById(R.id.link_domain);
        linkImageView = findViewById(R.id.link_image);
        linkLayout = findViewById(R.id.link_layout);
        imagesRecycler = findViewById(R.id.images_recycler);
        addMediaScroll = findViewById(R.id.add_media_lay);
        videoPlayerView = findViewById(R.id.idExoPlayerVIew);
        bgOptionsScroll = findViewById(R.id.et_bg_lay);
        descriptionEdit = findViewById(R.id.desc_et);
        titleEdit = findViewById(R.id.title_et);

        // SHOW_TITLE "1" shows both the title field and the share checkbox; any other stored value
        // hides them.
        if(AppPrefs.getPref(AppPrefs.SHOW_TITLE, this).equals("1")){

            titleEdit.setVisibility(View.VISIBLE);
            shareOnOtherCheckBox.setVisibility(View.VISIBLE);
        }
        else{

            titleEdit.setVisibility(View.GONE);
            shareOnOtherCheckBox.setVisibility(View.GONE);

        }

        removeButton = findViewById(R.id.remove_btn);
        removeButton.setOnClickListener(this);
        uploadImageCard = findViewById(R.id.upload_image_btn);
        uploadVideoCard = findViewById(R.id.upload_video_btn);
        uploadAudioCard = findViewById(R.id.upload_audio_btn);
        uploadLinkCard = findViewById(R.id.upload_link_btn);
        bgDefaultView = findViewById(R.id.app_bg);
        bgNoneView = findViewById(R.id.app_bg_none);
        bgOneView = findViewById(R.id.app_bg1);
        bgTwoView = findViewById(R.id.app_bg2);
        bgThreeView = findViewById(R.id.app_bg3);
        bgFourView = findViewById(R.id.app_bg4);
        bgFiveView = findViewById(R.id.app_bg5);
        bgSixView = findViewById(R.id.app_bg6);
        bgDefaultView.setOnClickListener(this);
        bgOneView.setOnClickListener(this);
        bgTwoView.setOnClickListener(this);
        bgThreeView.setOnClickListener(this);
        bgFourView.setOnClickListener(this);
        bgFiveView.setOnClickListener(this);
        bgSixView.setOnClickListener(this);
        bgNoneView.setOnClickListener(this);

        // A question post changes the heading and shows the question layout; other types keep the
        // layout's defaults.
        if (postType.equals(AppPrefs.TYPE_QUESTION)) {
            titleView.setText(getString(R.string.ask_quation));
            questionLayout.setVisibility(View.VISIBLE);
        }
        // The checkbox only updates shareOnOtherValue; upload_post reads it when sending.
        shareOnOtherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                shareOnOtherValue = checked ? "yes" : "no";
            }
        });
    }

    @Override
    public void onStop() {
        // Playback is paused whenever the screen leaves view, before the default stop handling.
        if (playerController != null)
            playerController.setPlayWhenReady(false);

        super.onStop();
    }

    /**
     * Here the image card is only ever shown, never hidden, and only when the list is empty;
     * hiding it at five is left to the pickers. The other three cards hide whenever any image is
     * listed: with two images the image card keeps its state while video, audio and link are gone.
     */
    public static void updateCardVisibility() {
        if (selectedImagePaths.size() == 0) uploadImageCard.setVisibility(View.VISIBLE);
        uploadVideoCard.setVisibility(selectedImagePaths.size() > 0 ? View.GONE : View.VISIBLE);
        uploadAudioCard.setVisibility(selectedImagePaths.size() > 0 ? View.GONE : View.VISIBLE);
        uploadLinkCard.setVisibility(selectedImagePaths.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 0 means no background, which clears selectedBackground: the plain editor, with the title
     * shown according to SHOW_TITLE. Any other value is a drawable id, kept in selectedBackground
     * as its decimal string; for example 42 becomes "42".
     */
    public final void setBackground(int id) {
        if (id == 0) {
            selectedBackground = null;
            // Leaving a background restores the title by the same SHOW_TITLE rule that onCreate
            // applies.
            if(AppPrefs.getPref(AppPrefs.SHOW_TITLE, this).equals("1")){

                titleEdit.setVisibility(View.VISIBLE);
            }
            else{

                titleEdit.setVisibility(View.GONE);

            }
            descriptionEdit.setTextColor(AppCompatDelegate.getDefaultNightMode()==AppCompatDelegate.MODE_NIGHT_YES?Color.WHITE:Color.BLACK);
            // The plain style keeps at least 200 pixels of height for writing.
            descriptionEdit.setMinHeight(200);
            descriptionEdit.setHintTextColor(Color.GRAY);
            descriptionEdit.setBackgroundResource(0);
            descriptionEdit.setGravity(Gravity.TOP);
            descriptionEdit.setHint("अपना पोस्ट यंहा लिखे और फोटो या वीडियो अपलोड करे !");
        } else {
            // A background post hides the title, so only the description is shown on the
            // background.
            titleEdit.setVisibility(View.GONE);
            selectedBackground = String.valueOf(id);
            // Height goes back to wrap content on every change, and only app_bg1 then gets a fixed
            // 550 pixels, so switching away from it undoes that height.
            descriptionEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (id == R.drawable.app_bg1) descriptionEdit.getLayoutParams().height = 550;
            descriptionEdit.setTextColor(Color.WHITE);
            descriptionEdit.setHintTextColor(Color.WHITE);
            descriptionEdit.setBackgroundResource(id);
            // Centred white text, including the hint, is drawn over the background drawable.
            descriptionEdit.setGravity(Gravity.CENTER);
            descriptionEdit.setHint("अपना पोस्ट यंहा लिखे ");
        }
    }
}
