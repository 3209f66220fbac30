/*
 * Robolectric tests of selling an animal. The home shortcut opens AnimalSellActivity as an animal
 * picker, and a tap there opens a second AnimalSellActivity as the form. Four photos come back
 * through the camera or gallery dialog, and the upload button finishes the form and starts
 * AnimUploadService, which the test runs by hand. The stored post is then read from
 * StandIn.server.data. @Before grants the camera and storage permissions and writes the user id,
 * coordinates and logged-in flag that the form and its upload read.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.feed.AppPrefs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import kisan.helper.mandibhaw.Sell.AnimUploadService;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnimalSellActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void device() {
        StandIn.picasso();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user id becomes user_info.fb_id in the sale post, and the latitude is copied into
        // the post.
        AppPrefs.putString(app, AppPrefs.KEY_USER_ID, "seller-7");
        AppPrefs.putString(app, AppPrefs.KEY_LATITUDE, "26.9124");
        AppPrefs.putString(app, AppPrefs.KEY_LONGITUDE, "75.7873");
        app.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** The home screen's "sell an animal" shortcut opens the picker; tapping an animal opens its form. */
    private AnimalSellActivity form(int animal) {
        AnimalSellActivity select = StandIn.shortcut(R.id.animal_sell_lay, AnimalSellActivity.class);
        select.findViewById(animal).performClick();
        return StandIn.next(select, AnimalSellActivity.class);
    }

    /** A tap on a photo slot and a choice in the dialog; the device answers with a photo. */
    private void givePhoto(AnimalSellActivity form, int slot, boolean camera) throws Exception {
        form.findViewById(slot).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the dialog is the camera and item 1 is the gallery.
        shadowOf(dialog).clickOnItem(camera ? 0 : 1);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        if (camera) {
            // The camera result carries no data, so the photo must already be in form.photoFile
            // when the result arrives.
            photo(form.photoFile);
            shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent());
        } else {
            File picked = new File(form.getCacheDir(), "gallery_" + slot + ".jpg");
            photo(picked);
            // The gallery result carries the picked file's URI as its data.
            shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        Thread.sleep(2); // the resized copies are named by the millisecond
    }

    /** A photo as a camera or gallery leaves it: a JPEG file. */
    private static void photo(File file) throws Exception {
        // A plain 320 by 240 filled image is enough for the form to read and resize.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x8D6E63));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ImageIO.write(image, "jpg", file);
    }

    private static void choose(AnimalSellActivity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Idling the main looper delivers the spinner's selection callback before the next step
        // relies on it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCowSoldThroughTheFormBecomesASalePost() throws Exception {
        AnimalSellActivity form = form(R.id.cow_img);
        assertEquals(form.getString(R.string.tell_about_animal), ((TextView) form.findViewById(R.id.title_tv)).getText().toString());
        // Positions are indexes into each spinner's entries; breed position 1 is the breed that
        // follows the animal's name in the post title.
        choose(form, R.id.breed_spinner, 1);
        choose(form, R.id.age_spinner, 4);
        choose(form, R.id.byat_spinner, 2);
        choose(form, R.id.pragnent_spinner, 1);
        choose(form, R.id.child_wit_spinner, 3);
        ((EditText) form.findViewById(R.id.price_et)).setText("45000");
        ((EditText) form.findViewById(R.id.milk_now_et)).setText("12");
        ((EditText) form.findViewById(R.id.milk_ability_et)).setText("16");
        ((EditText) form.findViewById(R.id.more_info_et)).setText("सीधी और शांत गाय");
        JSONObject post = send(form);
        assertEquals("sell_animal", post.getString("type"));
        assertEquals("seller-7", post.getJSONObject("user_info").getString("fb_id"));
        assertEquals("गाय - साहीवाल", post.getString("title"));
        assertEquals("45000", post.getString("price"));
        assertEquals("26.9124", post.getString("latitude"));
        // The description is built from labelled field values, so the typed milk figure appears
        // after its label.
        assertTrue(post.getString("description").contains("अभी दूध (लीटर): 12"));
        JSONArray images = post.getJSONArray("images");
        assertEquals(4, images.length());
        // Every image is uploaded first, and the post stores URLs under the server's files path.
        assertTrue(images.getString(0).startsWith(StandIn.server.base + "files/"));
        // The success toast is shown from the upload, after the post is stored.
        assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(form.getString(R.string.upload_success))));

        // The bull's form is sent without the milk, byat or pregnancy fields and still posts four
        // images, so those fields are not required for a bull.
        AnimalSellActivity bull = form(R.id.bull_img);
        choose(bull, R.id.breed_spinner, 1);
        choose(bull, R.id.age_spinner, 2);
        ((EditText) bull.findViewById(R.id.price_et)).setText("30000");
        ((EditText) bull.findViewById(R.id.more_info_et)).setText("खेत जोतने वाला बैल");
        assertEquals(4, send(bull).getJSONArray("images").length());
    }

    /** Gives the four photos, sends the form and runs the upload it starts; the stored sale post. */
    private JSONObject send(AnimalSellActivity form) throws Exception {
        givePhoto(form, R.id.anim_img1, true);
        givePhoto(form, R.id.anim_img2, false);
        givePhoto(form, R.id.anim_img3, false);
        givePhoto(form, R.id.anim_img4, false);
        // The count taken before sending lets the wait below detect the one new post.
        int before = posts().length();
        form.findViewById(R.id.upload_btn).performClick();
        // The form finishes as soon as it is sent; the upload runs afterwards in the service.
        assertTrue(form.isFinishing());
        Intent upload = shadowOf(form).getNextStartedService();
        // startCommand(0, 1) delivers the intent to onStartCommand with no flags and start id 1.
        Robolectric.buildService(AnimUploadService.class, upload).create().startCommand(0, 1);
        assertTrue(StandIn.waitFor(() -> posts().length() > before));
        // The new post is the last one in the array.
        return posts().getJSONObject(posts().length() - 1);
    }

    /** A cow's form with every photo but no milk yield is refused with the field's name. */
    @Test
    public void aMissingFieldIsNamedInAToast() throws Exception {
        AnimalSellActivity form = form(R.id.cow_img);
        // The gallery is used for every slot here, so no camera file is involved.
        for (int slot : new int[]{R.id.anim_img1, R.id.anim_img2, R.id.anim_img3, R.id.anim_img4}) {
            givePhoto(form, slot, false);
        }
        choose(form, R.id.breed_spinner, 2);
        choose(form, R.id.age_spinner, 3);
        choose(form, R.id.byat_spinner, 1);
        ((EditText) form.findViewById(R.id.price_et)).setText("38000");
        form.findViewById(R.id.upload_btn).performClick();
        // The toast names the first missing field, here the current milk yield.
        assertEquals("अभी का दूध (लीटर) का डालना जरुरी हे !", ShadowToast.getTextOfLatestToast());
        // No service is started, so nothing is uploaded for a refused form.
        assertEquals(null, shadowOf(form).getNextStartedService());
    }

    private static JSONArray posts() {
        JSONArray posts = StandIn.server.data.optJSONArray("posts");
        // optJSONArray returns null while the server has no "posts" key yet, and an empty array
        // stands in for it so length() is 0.
        return posts == null ? new JSONArray() : posts;
    }
}
