package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.adapter.OpenRelatedClickListener;
import app.model2.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenRelatedActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    /** A related-animal row, as a sale's detail lists them, opens the sale with the other animal sales below. */
    @Test
    public void aRelatedRowOpensTheSaleWithItsKindBelow() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppPrefs.putString(host, AppPrefs.USER_ID, "u1");
        AppPrefs.putString(host, AppPrefs.LATITUDE, "23.2010");
        AppPrefs.putString(host, AppPrefs.LONGITUDE, "77.0850");
        List<FeedItem> rows = new ArrayList<>();
        JSONObject request = new JSONObject().put(AppPrefs.USER_ID, "u1").put(AppPrefs.TYPE, AppPrefs.RELATED_TYPE_PRIMARY)
                .put(AppPrefs.LIMIT, 4000).put(AppPrefs.LATITUDE, "23.2010").put(AppPrefs.LONGITUDE, "77.0850");
        FeedUtils.fetchFeeds(host, AppPrefs.RELATED_POSTS_URL, request, rows::addAll);
        assertTrue(StandIn.waitFor(() -> !rows.isEmpty()));
        FeedItem sale = rows.get(0);
        assertEquals(AppPrefs.RELATED_ANIMAL_TYPE, sale.type);

        new OpenRelatedClickListener(null, sale, host).onClick(new View(host));
        Intent started = shadowOf(host).getNextStartedActivity();
        OpenRelatedActivity screen = Robolectric.buildActivity(OpenRelatedActivity.class, started).setup().get();
        assertEquals(sale.title, ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("कीमत - ₹" + sale.price, ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(sale.userName, ((TextView) screen.findViewById(R.id.user_name)).getText().toString());

        RecyclerView related = screen.findViewById(R.id.recycler_more_item);
        assertTrue(StandIn.waitFor(() -> related.getAdapter() != null));
        assertEquals(View.GONE, screen.findViewById(R.id.shimmer_progress).getVisibility());
        assertEquals(StandIn.server.where("posts", "type", AppPrefs.SELL_ANIMAL_TYPE).length(), related.getAdapter().getItemCount());
    }
}
