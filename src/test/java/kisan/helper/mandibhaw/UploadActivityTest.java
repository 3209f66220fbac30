/*
 * Drives UploadActivity as the home feed's post and question shortcuts open it, signed in through
 * AppPrefs before every test, and checks what reaches the server that StandIn starts once for the
 * class. Every posting test ends in upload(), which clicks the upload button and takes the service
 * intent the screen started. Robolectric only records that intent, so upload() builds
 * Upload_Service and runs it by hand. It then waits until the post is in the server's data and the
 * success toast has been shown. UploadActivity.selectedImagePaths is static, so what one screen
 * picks is visible to the next; one test relies on a new screen not carrying it over.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.feed.AppPrefs;
import app.ui.record.RecordFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import kisan.helper.mandibhaw.Uploads.RecordingService;
import kisan.helper.mandibhaw.Uploads.UploadActivity;
import kisan.helper.mandibhaw.Uploads.Upload_Service;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /**
     * Runs before each test, so every screen opens with the storage, camera and audio permissions
     * granted and with a user id and the logged-in flag stored. commit writes the flag at once,
     * before any screen reads it.
     */
    @Before
    public void signedIn() {
        StandIn.picasso();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppPrefs.putString(app, AppPrefs.KEY_USER_ID, "u_ramesh");
        app.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** The upload screen as the home feed's "post" or "question" shortcut opens it. */
    private UploadActivity open(int shortcut) {
        // Which button is passed (R.id.upload_post or R.id.upload_question) chooses the mode the
        // screen opens in; asksAQuestion checks the question mode's title and layout.
        return StandIn.shortcut(shortcut, UploadActivity.class);
    }

    /** Presses upload; the service that the screen starts sends the post. */
    private JSONObject upload(UploadActivity activity, String description) throws Exception {
        activity.descriptionEdit.setText(description);
        // a device hands the service a copy of the extras as they were when it was started
        ArrayList<String> images = new ArrayList<>(UploadActivity.selectedImagePaths);
        activity.findViewById(R.id.upload_btn).performClick();
        // The copy taken before the click replaces whatever "imageList" the screen put into the
        // intent.
        Intent started = shadowOf(app).getNextStartedService().putExtra("imageList", images);
        assertEquals(Upload_Service.class.getName(), started.getComponent().getClassName());
        // The arguments are flags 0 and startId 1. The service's onStartCommand runs here, after
        // create, which is the order a device uses.
        Robolectric.buildService(Upload_Service.class, started).create().startCommand(0, 1);
        JSONObject[] post = new JSONObject[1];
        // post is a one-slot array because a lambda can only capture an effectively final local;
        // the lambda stores the found post there. Both the stored post and the success toast must
        // appear before the wait ends.
        assertTrue(StandIn.waitFor(() -> (post[0] = stored(description)) != null
                && ShadowToast.showedToast(app.getString(R.string.upload_success))));
        return post[0];
    }

    /**
     * Holds the lock on StandIn.server while reading its data, so the read cannot interleave with
     * code that changes the data under the same lock. The result is the first post whose
     * description matches, or null when there is no "posts" array or no match. optString gives an
     * empty string for a missing field, so the comparison never meets null.
     */
    private static JSONObject stored(String description) {
        synchronized (StandIn.server) {
            JSONArray posts = StandIn.server.data.optJSONArray("posts");
            for (int i = 0; posts != null && i < posts.length(); i++) {
                if (posts.optJSONObject(i).optString("description").equals(description)) return posts.optJSONObject(i);
            }
            return null;
        }
    }

    /** Decodes as a device does, so that a photo which does not decode gives no bitmap. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void postsTextWithAPhotoFromTheGallery() throws Exception {
        // Opening the image button's dialog and taking item 1 leads to the gallery pick, which the
        // next line shows as an ACTION_GET_CONTENT request.
        UploadActivity activity = open(R.id.upload_post);
        activity.findViewById(R.id.upload_image_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // first a photo whose download broke off, which does not decode: it is not added
        File broken = new File(app.getCacheDir(), "adhoora.jpg");
        Files.write(broken.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        assertEquals(0, UploadActivity.selectedImagePaths.size());
        // then one photo in the gallery
        File photo = new File(app.getCacheDir(), "khet.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 by 300 JPEG at quality 90, which decodes, unlike the three bytes written
            // above.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, UploadActivity.selectedImagePaths.size());
        // These are the bytes of the file the screen recorded, which are compared below with what
        // the server serves for the post's image URL.
        byte[] sent = Files.readAllBytes(new File(UploadActivity.selectedImagePaths.get(0)).toPath());

        JSONObject post = upload(activity, "खेत में गेहूं की फसल तैयार है");
        assertEquals("u_ramesh", post.getString("fb_id"));
        assertEquals("post", post.getString("type"));
        assertEquals(1, post.getJSONArray("images").length());
        try (InputStream served = new URL(post.getJSONArray("images").getString(0)).openStream()) {
            assertArrayEquals(sent, served.readAllBytes());
        }
        // A successful upload closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whatTheUserTookBackIsNotPosted() throws Exception {
        // a photo picked on an upload that the user leaves unposted
        UploadActivity left = open(R.id.upload_post);
        left.findViewById(R.id.upload_image_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(left).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "chhoda.jpg");
        // This test has no NATIVE graphics mode, so the JPEG is written with the JDK's ImageIO
        // instead of an Android Bitmap.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(left).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, UploadActivity.selectedImagePaths.size());
        // The screen is closed without an upload while its picked path is still in the static
        // list.
        left.finish();

        // a new upload, whose background is chosen and then taken off again
        UploadActivity activity = open(R.id.upload_post);
        // Choosing a background and then the "none" option must leave the post with an empty
        // txt_bg, as asserted below.
        activity.findViewById(R.id.app_bg1).performClick();
        activity.findViewById(R.id.app_bg_none).performClick();
        JSONObject post = upload(activity, "बिना फोटो और बिना रंग की पोस्ट");
        assertEquals(0, post.getJSONArray("images").length());
        assertEquals("", post.getString("txt_bg"));
    }

    @Test
    public void postsAVideoPickedInAFileManager() throws Exception {
        UploadActivity activity = open(R.id.upload_post);
        File video = new File(app.getCacheDir(), "drip.mp4");
        // The 4096 zero bytes are not a playable video. The MediaInfo added below gives the media
        // player a 20000 ms duration and no preparation delay for this file's URI.
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        activity.findViewById(R.id.upload_video_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // a file manager answers with the file itself, which the media store does not list
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // videoPath is set after the result is delivered and not at once, so the test waits for
        // it.
        assertTrue(StandIn.waitFor(() -> activity.videoPath != null));
        JSONObject post = upload(activity, "ड्रिप का वीडियो");
        assertTrue(post.getString("file").endsWith(".mp4"));
        // the video page's tests count the seeded videos
        synchronized (StandIn.server) {
            JSONArray posts = StandIn.server.data.getJSONArray("posts");
            for (int i = 0; i < posts.length(); i++) {
                if (posts.getJSONObject(i) == post) posts.remove(i);
            }
        }
    }

    @Test
    public void asksAQuestion() throws Exception {
        UploadActivity activity = open(R.id.upload_question);
        assertEquals(app.getString(R.string.ask_quation), activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.questionLayout.getVisibility());
        JSONObject post = upload(activity, "सरसों में माहू लगे तो क्या करें?");
        assertEquals("question", post.getString("type"));
        assertEquals(0, post.getJSONArray("images").length());
    }

    @Test
    public void needsADescription() {
        UploadActivity activity = open(R.id.upload_post);
        activity.findViewById(R.id.upload_btn).performClick();
        assertEquals(app.getString(R.string.please_enter_info), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void postsAPastedLinkWithItsPreview() throws Exception {
        UploadActivity activity = open(R.id.upload_post);
        activity.findViewById(R.id.upload_link_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link points at a page the server provides; the title and the name shown in the
        // preview are taken from that page.
        editText((ViewGroup) dialog.getWindow().getDecorView()).setText(StandIn.server.base + "files/sarso-bhav.html");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitFor(() -> activity.linkLayout.getVisibility() == View.VISIBLE));
        assertEquals("सरसों के भाव में तेज़ी", activity.linkTitleView.getText().toString());
        assertEquals("खेती समाचार", activity.linkDomainView.getText().toString());
        // Once a link preview is shown, the row for adding photos, video and audio is hidden.
        assertEquals(View.GONE, activity.addMediaScroll.getVisibility());
        JSONObject post = upload(activity, "सरसों के भाव की खबर");
        assertEquals(StandIn.server.base + "files/sarso-bhav.html", post.getString("link"));
    }

    /**
     * Searches depth first for the first EditText; a group that contains one is searched twice,
     * once to test and once to return it.
     */
    private static EditText editText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && editText((ViewGroup) child) != null) return editText((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void recordsAVoiceNote() throws Exception {
        UploadActivity activity = open(R.id.upload_post);
        activity.findViewById(R.id.upload_audio_btn).performClick();
        RecordFragment sheet = activity.audioRecorderDialog;
        // Running the main looper lets the sheet's fragment transaction finish before the screen
        // is turned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // turned, the sheet stays and records
        UploadActivity turned = StandIn.rotate(activity);
        // After rotation the old sheet belongs to the destroyed screen, so the sheet is looked up
        // again by its tag "ok" on the new one.
        sheet = (RecordFragment) turned.getSupportFragmentManager().findFragmentByTag("ok");
        activity = turned;
        // The first click starts RecordingService and the second stops it. Robolectric only
        // records both, so the service is built, started and destroyed by hand in between. The
        // finish toast and the audio row are checked only after destroy.
        sheet.recordButton.performClick();
        Intent recording = shadowOf(app).getNextStartedService();
        assertEquals(RecordingService.class.getName(), recording.getComponent().getClassName());
        ServiceController<RecordingService> recorder = Robolectric.buildService(RecordingService.class, recording).create().startCommand(0, 1);
        sheet.recordButton.performClick();
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        recorder.destroy();
        assertEquals(app.getString(R.string.toast_recording_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_lay).getVisibility());
        assertEquals(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3", activity.audioPath);
        assertEquals(View.GONE, activity.addMediaScroll.getVisibility());
        // the recording lasts 5 s; play shows its length and swaps play for pause
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(activity.audioPath)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        activity.playButton.performClick();
        assertEquals("00:05", activity.fileLengthText.getText().toString());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());

        // Android starts the recorder again after killing it, while its last recording is there
        Files.write(new File(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3").toPath(), new byte[16]);
        ServiceController<RecordingService> again = Robolectric.buildService(RecordingService.class).create().startCommand(0, 2);
        again.destroy();
    }
}
