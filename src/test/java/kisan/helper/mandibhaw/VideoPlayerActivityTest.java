package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.feed.AppPrefs;
import app.feed.adapter.VideoPlayerClickListener;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** A video row's click, as the feed wires it, opens the player for that post. */
    private VideoPlayerActivity open(String file, String link) {
        FeedItem post = new FeedItem();
        post.id = "7";
        post.userId = "u1";
        post.title = "गेहूं की बुवाई";
        post.description = "कतार में बुवाई से बीज बचता है";
        post.file = file;
        post.link = link;
        post.likeCount = "3";
        post.commentCount = "1";
        post.time = "2026-12-01 10:00:00";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoPlayerClickListener(null, post, host).onClick(new View(host));
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
    }

    @Test
    public void playsAVideoFileWithExoPlayer() throws Exception {
        String url = StandIn.server.base + "files/buvai.mp4";
        VideoPlayerActivity activity = open(url, "");
        assertEquals(Uri.parse(url), activity.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals(View.GONE, activity.youTubePlayerView.getVisibility());
        assertEquals("गेहूं की बुवाई", activity.titleView.getText().toString());
        assertEquals("कतार में बुवाई से बीज बचता है", activity.descView.getText().toString());
        assertEquals("3 पसंद", activity.likesView.getText().toString());
        activity.titleView.performClick();
        assertEquals(View.VISIBLE, activity.descLayout.getVisibility());
        assertTrue(StandIn.waitFor(() -> activity.moreItemsRecycler.getAdapter() != null));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertTrue(activity.relatedItems.get(0).file.endsWith("mp4"));
    }

    @Test
    public void aYouTubeLinkTakesTheYouTubePlayer() {
        VideoPlayerActivity activity = open("", "https://www.youtube.com/watch?v=Xq7wT3aB9kL");
        assertEquals("Xq7wT3aB9kL", activity.videoUrl);
        assertNull(activity.player);
        assertEquals(View.VISIBLE, activity.youTubePlayerView.getVisibility());
        assertEquals(View.GONE, activity.playerView.getVisibility());
    }

    @Test
    public void aLikeAsksForSignInThenCountsUp() {
        VideoPlayerActivity activity = open(StandIn.server.base + "files/buvai.mp4", "");
        activity.likeLayout.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppPrefs.prefs.edit().putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
        activity.likeLayout.performClick();
        assertEquals("1", VideoPlayerActivity.feedItem.liked);
        assertEquals("4 पसंद", activity.likesView.getText().toString());
    }
}
