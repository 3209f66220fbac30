/*
 * Drives the crop screen the way a user reaches it. The test opens the home screen's agro page,
 * waits for its crop list, taps the tile whose title matches, and takes the CropInfoActivity that
 * tap started. Each test then checks what that screen shows once its entries load: two entries for
 * one crop, the empty layout for another, and a loaded picture on both the crop's tile and its
 * screen. StandIn is started once before the class, readies Picasso before each test and is closed
 * after each one.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.AgroInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropInfoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** The home screen's agro page, and a tap on its tile of that crop: the crop's screen. */
    private AgroInfoFragment agro;

    /**
     * Keeps the agro page in the agro field so a test can still reach its tiles after the crop
     * screen has opened. The title search walks cropItems from index 0 and stops at the first
     * equal title. A title that no tile has runs past the end and throws
     * IndexOutOfBoundsException.
     */
    private CropInfoActivity open(String title) throws Exception {
        AgroInfoFragment page = agro = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
        assertTrue(StandIn.waitFor(() -> !page.cropItems.isEmpty()));
        int tile = 0;
        while (!page.cropItems.get(tile).title.equals(title)) tile++;
        StandIn.row(page.cropsList, tile).performClick();
        return StandIn.next(page.requireActivity(), CropInfoActivity.class);
    }

    @Test
    public void showsTheCropsEntries() throws Exception {
        CropInfoActivity activity = open("गेहूं");
        assertEquals("गेहूं", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The entries reach the list only after loading, so the adapter is awaited before the
        // shimmer and empty layout are checked. With two entries, row 1 is the second one.
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_progress).getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("सिंचाई", ((TextView) StandIn.row(list, 1).findViewById(R.id.title_tv)).getText().toString());
    }

    /** Waits until Picasso has put a loaded picture into the view, and its other target has run. */
    static void pictureIn(ImageView view) throws Exception {
        assertTrue(StandIn.waitFor(() -> view.getDrawable() instanceof BitmapDrawable));
        // Running the main looper's queued work lets callbacks posted alongside the drawable
        // finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSmallPictureShowsOnTheCropsTileAndItsScreen() throws Throwable {
        // The block runs inside withSmallPicture on the server's crop 1 entry. The crop's screen
        // and row 0 of the agro page must both end up holding a BitmapDrawable.
        StandIn.withSmallPicture(StandIn.server.where("crops", "id", "1").getJSONObject(0), () -> {
            CropInfoActivity activity = open("गेहूं");
            pictureIn(activity.findViewById(R.id.crop_img));
            pictureIn(StandIn.row(agro.cropsList, 0).findViewById(R.id.image_view));
        });
    }

    @Test
    public void showsTheEmptyLayoutForACropWithoutEntries() throws Exception {
        CropInfoActivity activity = open("गेंदा");
        // This crop has no entries, so the empty layout is awaited, the shimmer must be hidden and
        // items must stay at size 0.
        assertTrue(StandIn.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(0, activity.items.size());
    }
}
