/*
 * Tests the markets page, opened from the home bar through StandIn.homePage, which reads its
 * location from the mandi_bhaw preferences. storeLocation writes that location before the page
 * opens. The tests cover listing nearby markets and searching them, with both the keyboard action
 * and the button. They also cover opening a market's rates, a fallback name when the geocoder
 * finds no place, loading a second page and leaving before an answer comes. The last test gets a
 * fix when no location is stored. Tests that change shared state, such as the server's markets or
 * StandIn.DeviceGeocoder.knowsNoPlace, undo it in finally, because the server lives for the whole
 * class.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.feed3.MarketFragment;

import kisan.helper.mandibhaw.MarketRate.ShowRatesActivity;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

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

    /** The markets page, opened from the home screen's bottom bar. */
    private static MarketFragment markets() {
        return StandIn.homePage(R.id.bar_market, MarketFragment.class);
    }

    private static void storeLocation(String lat, String lon) {
        // commit writes the location at once, so the page finds it when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).edit()
                .putString("latitude", lat).putString("longitude", lon).commit();
    }

    @Test
    public void listsNearbyMarketsSearchesAndOpensAMarket() throws Exception {
        storeLocation("26.9124", "75.7873");
        MarketFragment page = markets();
        // Four markets lie near the stored Jaipur point in the server's data.
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 4));
        assertEquals("जयपुर की नज़दीक मंडिया", page.villageName.getText().toString());
        page.searchEditText.setText("अजमेर");
        // The keyboard's search action starts a search without the button.
        page.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 1 && page.marketList.getChildCount() == 1));
        // Market id 2 is the only one matching अजमेर.
        assertEquals("2", page.markets.get(0).id);
        // A tap on the button after a search brings back the four nearby markets.
        page.searchButton.performClick();
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 4));
        // a tap with nothing typed searches nothing, and the next one searches what is typed then
        page.searchButton.performClick();
        page.searchEditText.setText("कोटा");
        page.searchButton.performClick();
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 1 && page.marketList.getChildCount() == 1));
        View row = page.marketList.getChildAt(0);
        // The distance is shown with one decimal and km, here 189.0 for the market found by कोटा.
        assertEquals("दुरी 189.0 km", ((TextView) row.findViewById(R.id.distance_tv)).getText().toString());
        row.performClick();
        Intent rates = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ShowRatesActivity.class.getName(), rates.getComponent().getClassName());
        // A tapped row starts ShowRatesActivity with the market's id in the id extra, here 3.
        assertEquals("3", rates.getStringExtra("id"));
    }

    @Test
    public void aMarketWhereTheGeocoderKnowsNoPlaceIsNamedByItsOwnName() throws Exception {
        storeLocation("26.9124", "75.7873");
        MarketFragment page = markets();
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 4));
        // The flag is static and shared with the other tests, so finally always sets it back.
        StandIn.DeviceGeocoder.knowsNoPlace = true;
        try {
            page.searchEditText.setText("अजमेर");
            page.searchButton.performClick();
            assertTrue(StandIn.waitFor(() -> page.markets.size() == 1 && page.marketList.getChildCount() == 1));
            // When the geocoder knows no place, the row shows the market's own name from the
            // server.
            assertEquals("अजमेर मंडी", ((TextView) page.marketList.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        } finally {
            StandIn.DeviceGeocoder.knowsNoPlace = false;
        }
    }

    /** Twelve more markets near Jaipur, so that the list has a second page; taken away again after the test. */
    private static void moreMarkets(boolean add) throws Exception {
        JSONArray markets = StandIn.server.data.getJSONArray("markets");
        for (int i = 0; i < 12; i++) {
            // Twelve markets sit at 75.8 with latitudes rising by 0.01 from 26.9, so i = 11 gives
            // 27.01, and the list grows from 4 to 16.
            if (add) markets.put(new JSONObject().put("id", "m" + i).put("name", "हाट " + i).put("latitude", 26.9 + i / 100.0).put("longitude", 75.8));
            else markets.remove(markets.length() - 1);
        }
    }

    @Test
    public void theListEndAsksOnceForTheNextPageWhichKeepsThePlace() throws Exception {
        storeLocation("26.9124", "75.7873");
        moreMarkets(true);
        try {
            MarketFragment page = markets();
            // The first page holds 10 markets; the other 6 come only with page 2.
            assertTrue(StandIn.waitFor(() -> page.markets.size() == 10 && page.marketList.getChildCount() > 0));
            // The scrolls run while this thread holds the lock on StandIn.server, and page must
            // read 2 after three scrolls near the end, so the end was asked for only once.
            synchronized (StandIn.server) {
                // the user scrolls to the end, and a little back and forth while the next page comes
                page.marketList.scrollBy(0, 10_000);
                page.marketList.scrollBy(0, -30);
                page.marketList.scrollBy(0, 30);
                assertEquals(2, page.page);
            }
            assertTrue(StandIn.waitFor(() -> page.markets.size() == 16));
            shadowOf(Looper.getMainLooper()).idle();
            // The first visible row has an adapter position above 0, so appending the next page
            // kept the scroll place instead of jumping to the top.
            assertTrue(page.marketList.getChildAdapterPosition(page.marketList.getChildAt(0)) > 0);
        } finally {
            moreMarkets(false);
        }
    }

    @Test
    public void leavingBeforeTheMarketsComeIsNoCrash() throws Exception {
        storeLocation("26.9124", "75.7873");
        ActivityController<HomeActivity> home;
        // The home screen is built, the market page opened and everything destroyed while the lock
        // on StandIn.server is held, so the page is gone before its markets are answered.
        synchronized (StandIn.server) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
            home.get().findViewById(R.id.bar_market).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().stop().destroy();
        }
        // This waits until no request is in progress and the server has been quiet for over 300
        // ms. Idling then runs any late callback against the destroyed page, and the test passes
        // if nothing throws.
        assertTrue(StandIn.waitFor(() -> StandIn.server.busy.get() == 0 && System.currentTimeMillis() - StandIn.server.lastAnswer > 300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutALocationTheLocationButtonGetsAFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MarketFragment page = markets();
        // With no location stored, the page shows the location layout in place of the list.
        assertEquals(View.VISIBLE, page.locationLayout.getVisibility());
        // The first tap asks for a fix, the simulated fix delivers it, and the second tap uses it
        // to show the main layout.
        page.locationButton.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.4499);
        fix.setLongitude(74.6399);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        page.locationButton.performClick();
        assertEquals(View.VISIBLE, page.mainLayout.getVisibility());
        assertTrue(StandIn.waitFor(() -> page.markets.size() == 4));
        // From a fix near Ajmer, market id 2 comes first of the four.
        assertEquals("2", page.markets.get(0).id);
    }
}
