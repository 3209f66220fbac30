/*
 * Tests the machine sale form, opened through StandIn.shortcut from the machine_sell_lay entry.
 * device() sets up the state the form needs before each test: storage permissions, a logged-in
 * seller id and a stored latitude and longitude. close() calls StandIn.close after each test. The
 * first test fills the whole form and submits it. It then runs the MachineUploadService that the
 * form started and reads the newest post in the server's data. The second test checks that a
 * camera result arriving at a recreated form leaves the static selectedImages list unchanged.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import kisan.helper.mandibhaw.Sell.MachineSellActivity;
import kisan.helper.mandibhaw.Sell.MachineUploadService;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MachineSellActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void device() {
        StandIn.picasso();
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted in advance, so the image picker is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPrefs.putString(app, AppPrefs.KEY_USER_ID, "seller-9");
        AppPrefs.putString(app, AppPrefs.KEY_LATITUDE, "29.0588");
        AppPrefs.putString(app, AppPrefs.KEY_LONGITUDE, "76.0856");
        // commit writes the logged-in flag at once, so it is already stored when the form opens.
        app.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** Sells a tractor: two photos picked at once from the gallery, machine, year, price, note. */
    @Test
    public void aTractorSoldThroughTheFormBecomesASalePost() throws Exception {
        MachineSellActivity form = StandIn.shortcut(R.id.machine_sell_lay, MachineSellActivity.class);

        form.findViewById(R.id.upload_image_btn).performClick();
        // Item 1 of the source dialog is the gallery; item 0, used by the camera test, starts
        // ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // Two items in one ClipData stand for a multiple selection, and both are real JPEG files
        // on disk.
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(photo(form, "front")));
        picked.addItem(new ClipData.Item(Uri.fromFile(photo(form, "side"))));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, answer);
        // A count of 2 shows that every item of the ClipData became an image, not only the first.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.images_recycler)).getAdapter().getItemCount());

        ((Spinner) form.findViewById(R.id.machine_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.modal_spinner)).setSelection(5);
        // Idling the main looper runs the listeners queued by setSelection before the text fields
        // are filled and the form is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.price_et)).setText("350000");
        ((EditText) form.findViewById(R.id.more_info_et)).setText("चालू हालत में, नए टायर");
        // The count is taken before submitting, so the wait below can tell when the new post has
        // arrived.
        int before = posts().length();
        form.findViewById(R.id.upload_btn).performClick();
        // The form finishes as soon as it is submitted and leaves the upload to a service.
        assertTrue(form.isFinishing());

        Intent upload = shadowOf(form).getNextStartedService();
        // Robolectric only records a started service, so the service is built from that intent and
        // started here by hand.
        Robolectric.buildService(MachineUploadService.class, upload).create().startCommand(0, 1);
        assertTrue(StandIn.waitFor(() -> posts().length() > before));
        JSONObject post = posts().getJSONObject(posts().length() - 1);
        assertEquals("sell_machine", post.getString("type"));
        assertEquals("seller-9", post.getJSONObject("user_info").getString("fb_id"));
        // The title joins the two spinners' choices: machine position 1 and model position 5 give
        // ट्रैक्टर and 2020.
        assertEquals("ट्रैक्टर - 2020", post.getString("title"));
        assertEquals("चालू हालत में, नए टायर", post.getString("description"));
        assertEquals("350000", post.getString("price"));
        assertEquals("76.0856", post.getString("longitude"));
        JSONArray images = post.getJSONArray("images");
        assertEquals(2, images.length());
        // Each uploaded photo's address is rewritten to a path under the server's files/ prefix.
        assertTrue(images.getString(1).startsWith(StandIn.server.base + "files/"));
    }

    @Test
    public void aPhotoTakenWhileTheFormWasMadeAgainAddsNothing() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the folders of the first test that used it; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        MachineSellActivity form = StandIn.shortcut(R.id.machine_sell_lay, MachineSellActivity.class);
        form.findViewById(R.id.upload_image_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Android ends the form while the camera is open and makes it again for the photo
        MachineSellActivity turned = StandIn.rotate(form);
        // selectedImages is static and outlives the recreated form, so the count taken here is
        // compared after the result.
        int photos = MachineSellActivity.selectedImages.size();
        // A camera that writes to a given file returns RESULT_OK with null data, and that is the
        // result sent here.
        shadowOf(turned).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photos, MachineSellActivity.selectedImages.size());
    }

    /** A photo as the gallery holds it: a JPEG file. */
    private static File photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".jpg");
        // The image is a blank 400 by 300 RGB picture written as JPEG.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static JSONArray posts() {
        JSONArray posts = StandIn.server.data.optJSONArray("posts");
        // The posts array is missing until the first post exists, so an empty array is returned
        // and length() gives 0.
        return posts == null ? new JSONArray() : posts;
    }
}
