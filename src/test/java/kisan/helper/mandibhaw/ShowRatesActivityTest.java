package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rates.adapter.MarketAdapter;
import app.rates.model.MarketItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.MarketRate.ShowRatesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** A market row's click, as the markets list wires it, opens the screen for that market. */
    private ShowRatesActivity open(String id, String lat, String lon) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketItem market = new MarketItem();
        market.id = id;
        market.lat = lat;
        market.lon = lon;
        market.dist = "1.0 km";
        List<MarketItem> markets = new ArrayList<>();
        markets.add(market);
        MarketAdapter adapter = new MarketAdapter(host, markets, null);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShowRatesActivity.class, started).setup().get();
    }

    private RecyclerView.ViewHolder rateRow(ShowRatesActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_markets);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(row, position);
        return row;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMarketsRates() throws Exception {
        ShowRatesActivity activity = open("1", "26.9124", "75.7873");
        assertEquals("जयपुर मंडी", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView.ViewHolder row = rateRow(activity, 1);
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(3, activity.markets.size());
        assertEquals("टमाटर", text(row, R.id.name_tv));
        assertEquals("800 रू.", text(row, R.id.minimum_tv));
        assertEquals("1200 रू.", text(row, R.id.maximum_tv));
    }

    @Test
    public void cropInfoButtonOpensThatCrop() throws Exception {
        ShowRatesActivity activity = open("2", "26.4499", "74.6399");
        rateRow(activity, 1).itemView.findViewById(R.id.crop_info_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
        assertEquals("गेहूं", started.getStringExtra("title"));
        assertEquals(StandIn.server.base + "images/wheat.png", started.getStringExtra("image"));
        CropInfoActivity info = Robolectric.buildActivity(CropInfoActivity.class, started).setup().get();
        assertTrue(StandIn.waitFor(() -> info.items.size() == 2));
    }

    @Test
    public void mapButtonShowsTheMarketAndBackFinishes() {
        ShowRatesActivity activity = open("3", "25.2138", "75.8648");
        activity.findViewById(R.id.maps_btn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:25.2138,75.8648 (जयपुर मंडी)", map.getData().toString());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheEmptyLayoutForAMarketWithoutRates() throws Exception {
        ShowRatesActivity activity = open("4", "22.7196", "75.8577");
        assertTrue(StandIn.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(0, activity.markets.size());
    }
}
