/*
 * Walks from a home feed row to a sale's page, then from one of its related rows to
 * OpenRelatedActivity. The test checks that the new screen shows the chosen sale's title, price
 * and seller. It then checks that its more-items list holds as many entries as the server has
 * posts of the sell-animal type. User id and location are stored in AppPrefs before
 * StandIn.homeFeed builds the feed.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed3.HomeFeedFragment;
import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** A related-animal row of a sale's page opens that sale with the other animal sales below. */
    @Test
    public void aRelatedRowOpensTheSaleWithItsKindBelow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user id and coordinates are stored before the feed is built, so its requests carry
        // them.
        AppPrefs.putString(context, AppPrefs.KEY_USER_ID, "u1");
        AppPrefs.putString(context, AppPrefs.KEY_LATITUDE, "23.2010");
        AppPrefs.putString(context, AppPrefs.KEY_LONGITUDE, "77.0850");
        HomeFeedFragment feed = StandIn.homeFeed();
        StandIn.feedRow(feed, "8").performClick();
        // Idling runs the fragment transaction started by the click, so the sale page is in place
        // when looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SellItemFragment page = (SellItemFragment) feed.getParentFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(StandIn.waitFor(() -> page.relatedRecycler.getAdapter() != null));
        FeedItem sale = page.relatedItems.get(0);
        // The first related item has the related-animal type, which is the kind of row this test
        // taps.
        assertEquals(AppPrefs.RELATED_ANIMAL_TYPE, sale.type);

        StandIn.row(page.relatedRecycler, 0).performClick();
        // StandIn.next returns OpenRelatedActivity, as started by the feed's activity after the
        // tap.
        OpenRelatedActivity screen = StandIn.next(feed.requireActivity(), OpenRelatedActivity.class);
        assertEquals(sale.title, ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // The price is shown after the prefix कीमत - ₹.
        assertEquals("कीमत - ₹" + sale.price, ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(sale.userName, ((TextView) screen.findViewById(R.id.user_name)).getText().toString());

        RecyclerView related = screen.findViewById(R.id.recycler_more_item);
        assertTrue(StandIn.waitFor(() -> related.getAdapter() != null));
        assertEquals(View.GONE, screen.findViewById(R.id.shimmer_progress).getVisibility());
        // The list below holds one entry for every server post of the sell-animal type.
        assertEquals(StandIn.server.where("posts", "type", AppPrefs.SELL_ANIMAL_TYPE).length(), related.getAdapter().getItemCount());
    }
}
