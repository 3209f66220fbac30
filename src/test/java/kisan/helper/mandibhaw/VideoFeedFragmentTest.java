/*
 * Opens the home screen's video page through StandIn.homePage and waits until the list shows rows.
 * It then checks the page against the posts on the server that StandIn starts once for the class,
 * and checks that tapping the first row starts VideoPlayerActivity with the same item the page
 * holds.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.feed3.VideoFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedFragmentTest {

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

    /** The video page lists the video files and the YouTube links; a row opens its player. */
    @Test
    public void listsTheVideoPostsAndARowPlaysIt() throws Exception {
        VideoFeedFragment page = StandIn.homePage(R.id.bar_video, VideoFeedFragment.class);
        HomeActivity home = (HomeActivity) page.requireActivity();
        // The rows arrive after the page's request returns, so the test waits for them before
        // checking that the shimmer is gone.
        assertTrue(StandIn.waitFor(() -> page.feedList.getChildCount() > 0));
        assertEquals(View.GONE, page.shimmerProgress.getVisibility());
        // Two seeded video posts. UploadActivityTest removes the video post it adds so that this
        // count holds.
        assertEquals(2, VideoFeedFragment.feedItems.size());
        View row = page.feedList.getChildAt(0);
        assertEquals("सिंचाई का आसान तरीका", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        row.performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives its item through the static VideoPlayerActivity.feedItem, which must
        // be the very object in the page's list, not a copy.
        assertSame(VideoFeedFragment.feedItems.get(0), VideoPlayerActivity.feedItem);
    }
}
