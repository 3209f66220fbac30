/*
 * Follows a tag chip on a home feed row to OpenTagsActivity. The test checks the screen's title
 * and its two tabs, then recreates the screen with StandIn.rotate and checks that the first tab
 * still has its post tag and gets items. Every fragment the activity holds is cast to
 * TagFeedFragment, so each tab must be one.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed3.HomeFeedFragment;

import java.util.List;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenTagsActivityTest {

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

    /** A tag chip of a home feed row opens that tag's posts and questions. */
    @Test
    public void aTappedTagShowsItsPostsAndQuestionsTabs() throws Exception {
        HomeFeedFragment feed = StandIn.homeFeed();
        RecyclerView chips = StandIn.feedRow(feed, "1").findViewById(R.id.tags_recy);
        // The first chip of the row keyed 1 is tapped on its text view, which carries the click.
        StandIn.row(chips, 0).findViewById(R.id.tags_tv).performClick();
        OpenTagsActivity activity = StandIn.next(feed.requireActivity(), OpenTagsActivity.class);
        assertEquals("गेहूं", activity.titleView.getText().toString());
        // There are two tabs, posts and questions, in that order.
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("पोस्ट", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("सवाल-जवाब", activity.tabLayout.getTabAt(1).getText().toString());

        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Each tab's adapter is null until its items arrive, so every tab is waited for before
            // recreating.
            assertTrue(StandIn.waitFor(() -> ((app.feed2.TagFeedFragment) tab).adapter != null));
        }
        OpenTagsActivity turned = StandIn.rotate(activity);
        List<Fragment> tabs = turned.getSupportFragmentManager().getFragments();
        // After recreation, the first fragment still has its post tag, so the tabs keep their
        // order and their tag.
        assertEquals("post", ((app.feed2.TagFeedFragment) tabs.get(0)).tag);
        assertTrue(StandIn.waitFor(() -> ((app.feed2.TagFeedFragment) tabs.get(0)).adapter != null));
        assertTrue(((app.feed2.TagFeedFragment) tabs.get(0)).adapter.getItemCount() > 0);
    }
}
