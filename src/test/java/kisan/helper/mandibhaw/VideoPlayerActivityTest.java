/*
 * Opens VideoPlayerActivity the way a user does, from a row of the home screen's video page. It
 * checks which player a post gets: ExoPlayer for the video file in row 0 and the YouTube player
 * for the link in row 1. It also checks that a like needs sign-in. Expected counts are read from
 * the server that StandIn starts once for the class, so they follow its data rather than fixed
 * numbers.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.feed.AppPrefs;
import app.feed3.VideoFeedFragment;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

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

    /** The home screen's video page, and a tap on its row at that position: the player. */
    private VideoPlayerActivity open(int position) throws Exception {
        VideoFeedFragment page = StandIn.homePage(R.id.bar_video, VideoFeedFragment.class);
        assertTrue(StandIn.waitFor(() -> page.feedList.getChildCount() > 0));
        StandIn.row(page.feedList, position).performClick();
        // StandIn.next takes the activity that the page's host started, here required to be
        // VideoPlayerActivity.
        return StandIn.next(page.requireActivity(), VideoPlayerActivity.class);
    }

    private static String likes(String postId) {
        // The number of like records whose feed_id is the post's id, followed by the label; with 3
        // records the text is "3 पसंद".
        return StandIn.server.where("likes", "feed_id", postId).length() + " पसंद";
    }

    @Test
    public void playsAVideoFileWithExoPlayer() throws Exception {
        VideoPlayerActivity activity = open(0);
        // The file post's media URI is the server base followed by images/video_drip.mp4, and
        // playback is set to begin at once.
        assertEquals(Uri.parse(StandIn.server.base + "images/video_drip.mp4"), activity.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals(View.GONE, activity.youTubePlayerView.getVisibility());
        assertEquals("सिंचाई का आसान तरीका", activity.titleView.getText().toString());
        assertEquals("ड्रिप सिंचाई का वीडियो देखें।", activity.descView.getText().toString());
        assertEquals(likes("3"), activity.likesView.getText().toString());
        // Tapping the title opens the description.
        activity.titleView.performClick();
        assertEquals(View.VISIBLE, activity.descLayout.getVisibility());
        // The related videos load after the screen opens, so the test waits for the adapter; then
        // the shimmer is hidden and the first related item is a video file.
        assertTrue(StandIn.waitFor(() -> activity.moreItemsRecycler.getAdapter() != null));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertTrue(activity.relatedItems.get(0).file.endsWith("mp4"));
    }

    @Test
    public void aYouTubeLinkTakesTheYouTubePlayer() throws Exception {
        VideoPlayerActivity activity = open(1);
        assertEquals("टमाटर की पौध कैसे तैयार करें", activity.titleView.getText().toString());
        // videoUrl holds only the id taken from the link, not the link itself, and no ExoPlayer is
        // created.
        assertEquals("Kh3tTmtr01a", activity.videoUrl);
        assertNull(activity.player);
        assertEquals(View.VISIBLE, activity.youTubePlayerView.getVisibility());
        assertEquals(View.GONE, activity.playerView.getVisibility());

        // The same video under a youtu.be link, which carries the id as its path.
        JSONObject post = StandIn.server.where("posts", "id", "13").getJSONObject(0);
        String link = post.getString("link");
        post.put("link", "https://youtu.be/Kh3tTmtr01a");
        try {
            assertEquals("Kh3tTmtr01a", open(1).videoUrl);
        } finally {
            post.put("link", link);
        }
    }

    @Test
    public void aLikeAsksForSignInThenCountsUp() throws Exception {
        VideoPlayerActivity activity = open(0);
        int before = StandIn.server.where("likes", "feed_id", "3").length();
        // Signed out, the tap opens LoginActivity, and the count asserted below shows it added no
        // like.
        activity.likeLayout.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Sets the flag straight in the preferences the screen reads, standing for a finished
        // sign-in.
        AppPrefs.prefs.edit().putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
        activity.likeLayout.performClick();
        assertEquals("1", VideoPlayerActivity.feedItem.liked);
        // Checked without waiting, so the screen shows the new count on the click itself.
        assertEquals((before + 1) + " पसंद", activity.likesView.getText().toString());
    }
}
