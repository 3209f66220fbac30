/*
 * Checks the share sheet that a home feed row opens, and what it hands to WhatsApp. DeviceGallery
 * is registered as the MediaStore provider before each test, so an image the app inserts into the
 * gallery gets a numbered Uri that maps to a file in the cache directory. The test can then read
 * that image back through the content resolver. share() taps a row's share button, lets the main
 * looper commit the sheet and finds it by its tag. The single test compares the sheet's texts with
 * the shared post, then follows the send intent and decodes the attached picture.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import app.feed2.ShareFragment;
import app.feed3.HomeFeedFragment;
import app.model2.FeedItem;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test method gets a fresh DeviceGallery from device(), so row numbering restarts at 1 per
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /** The device's gallery, as MediaStore reaches it: each image a file, named by its row's id. */
    public static class DeviceGallery extends ContentProvider {
        /**
         * Last row id handed out by insert(); 0 before the first insert.
         */
        private long rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++rows);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is named after the Uri's last segment, so insert id 1 maps to gallery-1.jpg
            // in the cache dir; the app's writes and the test's later reads reach the same file.
            File file = new File(getContext().getCacheDir(), "gallery-" + uri.getLastPathSegment() + ".jpg");
            // The mode string, such as "w" or "r", is converted to ParcelFileDescriptor flags, so
            // opening for writing creates the file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Always reports one row changed, so an update after writing the image is taken as
            // having succeeded.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No queries are answered; a caller gets a null cursor.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports a JPEG type, matching the files' .jpg names.
            return "image/jpeg";
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void device() {
        StandIn.picasso();
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore calls through the
        // content resolver to DeviceGallery.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** Taps the share button of the home feed's row of that post; the sheet that it opens. */
    private static ShareFragment share(HomeFeedFragment feed, String id) {
        StandIn.feedRow(feed, id).findViewById(R.id.share_lay).performClick();
        // Draining the main looper lets the sheet's fragment transaction commit before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is added to the feed's parent fragment manager under the tag "ok".
        return (ShareFragment) feed.getParentFragmentManager().findFragmentByTag("ok");
    }

    private static String text(ShareFragment sheet, int id) {
        return ((TextView) sheet.getView().findViewById(id)).getText().toString();
    }

    /**
     * A row's share button opens its card, an animal sale's with the animal wording; WhatsApp gets
     * a post's card as a picture and its link.
     */
    @Test
    public void aRowsShareButtonSendsItsCardToWhatsApp() throws Exception {
        HomeFeedFragment feed = StandIn.homeFeed();
        HomeActivity home = (HomeActivity) feed.requireActivity();
        // Post 8 is expected to be an animal sale, so its sheet shows the animal wording; it is
        // dismissed before the next sheet opens.
        ShareFragment sale = share(feed, "8");
        assertEquals("यह पशु मंडी भाव पर बीक रहा है ", text(sale, R.id.item_type));
        assertEquals(ShareFragment.sharedPost.title, text(sale, R.id.title_tv));
        sale.dismiss();

        ShareFragment sheet = share(feed, "1");
        // ShareFragment keeps the post it is showing in the static sharedPost, which is what the
        // texts are compared with.
        FeedItem post = ShareFragment.sharedPost;
        assertEquals("1", post.id);
        assertEquals(post.title, text(sheet, R.id.post_title_tv));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // WhatsApp is registered as installed before its button is tapped, so the sheet sends to
        // that package.
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        sheet.getView().findViewById(R.id.whatsapp_layout).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The text starts with the app's post_extra_txt string, a newline and the post's share
        // link, which ends with its id 1.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.post_extra_txt) + "\nhttps://feed.example/share/1"));
        // The EXTRA_STREAM Uri is resolved by DeviceGallery, so the decoded picture is the file
        // the app wrote; equal sizes show it is the sheet's shareBitmap.
        Bitmap picture = BitmapFactory.decodeStream(home.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(sheet.shareBitmap.getWidth(), picture.getWidth());
        assertEquals(sheet.shareBitmap.getHeight(), picture.getHeight());
    }
}
