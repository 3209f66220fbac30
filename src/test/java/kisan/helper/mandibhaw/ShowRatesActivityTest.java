/*
 * Opens a market's rates screen from the home screen's markets page and checks what it shows and
 * starts. open() stores a device location in preferences, waits for the four markets loaded from
 * StandIn's server, finds the row whose market id matches and taps it. rateRow() waits until the
 * rates list has an adapter and then scrolls to a row. The tests read one rate row, follow the
 * crop info and map buttons, swap in a small picture and check the empty state of a market without
 * rates.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.MarketFragment;

import kisan.helper.mandibhaw.MarketRate.ShowRatesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowRatesActivityTest {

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

    /** The home screen's markets page near Jaipur, and a tap on that market's row: its rates. */
    private ShowRatesActivity open(String id) throws Exception {
        // The markets page reads the device position from the "mandi_bhaw" preferences as latitude
        // and longitude strings; commit() stores them before the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).edit()
                .putString("latitude", "26.9124").putString("longitude", "75.7873").commit();
        MarketFragment page = StandIn.homePage(R.id.bar_market, MarketFragment.class);
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 4));
        int row = 0;
        while (!page.markets.get(row).id.equals(id)) row++;
        StandIn.row(page.marketList, row).performClick();
        // The tapped row starts ShowRatesActivity; next() builds it from that intent and checks
        // its class.
        return StandIn.next(page.requireActivity(), ShowRatesActivity.class);
    }

    private View rateRow(ShowRatesActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_markets);
        // The adapter is attached once the rates have loaded, so scrolling before that would find
        // no row.
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        return StandIn.row(list, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMarketsRates() throws Exception {
        ShowRatesActivity activity = open("1");
        assertEquals("जयपुर मंडी", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // Row 1 is the second rate; after it exists the loading shimmer and empty layout are both
        // hidden.
        View row = rateRow(activity, 1);
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(3, activity.rates.size());
        assertEquals("टमाटर", text(row, R.id.name_tv));
        // Prices are expected as the number followed by " रू.", for example 800 becomes "800 रू.".
        assertEquals("800 रू.", text(row, R.id.minimum_tv));
        assertEquals("1200 रू.", text(row, R.id.maximum_tv));
    }

    @Test
    public void cropInfoButtonOpensThatCrop() throws Exception {
        ShowRatesActivity activity = open("2");
        rateRow(activity, 1).findViewById(R.id.crop_info_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropInfoActivity.class.getName(), started.getComponent().getClassName());
        // The crop's id, title and image URL, built on server.base, are passed as intent extras.
        assertEquals("1", started.getStringExtra("id"));
        assertEquals("गेहूं", started.getStringExtra("title"));
        assertEquals(StandIn.server.base + "images/wheat.png", started.getStringExtra("image"));
        // CropInfoActivity is built from the very intent that was started and kept in opened() so
        // that close() ends it.
        CropInfoActivity info = StandIn.opened(Robolectric.buildActivity(CropInfoActivity.class, started)).setup().get();
        assertTrue(StandIn.waitFor(() -> info.items.size() == 2));
    }

    @Test
    public void aSmallCropPictureShowsInItsRow() throws Throwable {
        // Rate 2's picture is replaced by a 120 x 120 px one while row 1 of market 1 is opened and
        // its image view checked.
        StandIn.withSmallPicture(StandIn.server.where("rates", "id", "2").getJSONObject(0),
                () -> CropInfoActivityTest.pictureIn(rateRow(open("1"), 1).findViewById(R.id.image_view)));
    }

    @Test
    public void mapButtonShowsTheMarketAndBackFinishes() throws Exception {
        ShowRatesActivity activity = open("3");
        activity.findViewById(R.id.maps_btn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is expected to carry the market's coordinates and its name in the q
        // parameter.
        assertEquals("http://maps.google.com/maps?q=loc:25.2138,75.8648 (जयपुर मंडी)", map.getData().toString());
        activity.findViewById(R.id.back_btn).performClick();
        // The back button finishes the activity instead of starting anything.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheEmptyLayoutForAMarketWithoutRates() throws Exception {
        ShowRatesActivity activity = open("4");
        // Market 4 has no rates, so once loading ends the empty layout shows and the list stays
        // empty.
        assertTrue(StandIn.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(0, activity.rates.size());
    }
}
