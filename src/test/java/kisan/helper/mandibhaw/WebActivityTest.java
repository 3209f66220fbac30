/*
 * Reaches WebActivity by two routes. A business card on the home screen's agro page hands over
 * HTML content, which is loaded as data under the card's title. A link post of the home feed hands
 * over its link, which is loaded as a URL. The first test also checks the banner ad and the
 * manifest entries the Facebook Audience Network SDK needs. Both tests use the server StandIn
 * starts once for the class.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed3.AgroInfoFragment;
import app.feed3.HomeFeedFragment;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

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

    /** A business card of the home screen's agro page opens its content under its title. */
    @Test
    public void showsTheGivenContentUnderItsTitle() throws Exception {
        AgroInfoFragment page = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
        // The business cards arrive after the page's request returns, so the test waits until the
        // list is filled.
        assertTrue(StandIn.waitFor(() -> !page.businessItems.isEmpty()));
        StandIn.row(page.businessList, 0).performClick();
        WebActivity activity = StandIn.next(page.requireActivity(), WebActivity.class);
        assertEquals(page.businessItems.get(0).title, ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // The content is loaded with loadDataWithBaseURL as text/html, not fetched from a URL.
        assertEquals(page.businessItems.get(0).content, shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(activity.webView).getLastLoadDataWithBaseURL().mimeType);
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The SDK's own entries: the provider that starts it, the screen its interstitials open in
        assertNotNull(activity.getPackageManager().resolveContentProvider(activity.getPackageName() + ".AudienceNetworkContentProvider", 0));
        assertNotNull(activity.getPackageManager().resolveActivity(new Intent(activity, AudienceNetworkActivity.class), 0));
    }

    /** A link post of the home feed opens its page. */
    @Test
    public void loadsTheGivenUrl() throws Exception {
        HomeFeedFragment feed = StandIn.homeFeed();
        // StandIn.feedRow picks the feed row of post "5", whose link is compared below with the
        // URL the web view last loaded.
        StandIn.feedRow(feed, "5").performClick();
        WebActivity activity = StandIn.next(feed.requireActivity(), WebActivity.class);
        assertEquals(StandIn.server.where("posts", "id", "5").optJSONObject(0).optString("link"), shadowOf(activity.webView).getLastLoadedUrl());
    }
}
