package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.FeedFragment;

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
        FeedFragment feed = StandIn.homeFeed();
        RecyclerView chips = StandIn.feedRow(feed, "1").findViewById(R.id.tags_recy);
        StandIn.row(chips, 0).findViewById(R.id.tags_tv).performClick();
        OpenTagsActivity activity = StandIn.next(feed.requireActivity(), OpenTagsActivity.class);
        assertEquals("गेहूं", activity.titleView.getText().toString());
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("पोस्ट", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("सवाल-जवाब", activity.tabLayout.getTabAt(1).getText().toString());
    }
}
