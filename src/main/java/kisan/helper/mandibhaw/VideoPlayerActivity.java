/*
 * Full-screen player for one feed post held in the static feedItem, which a caller must fill
 * before starting the activity. onCreate loads ads, binds views, picks the YouTube player or an
 * ExoPlayer pipeline from the post's link, draws the post with populateUi and requests a video
 * feed list. populateUi is the single redraw routine: it reads feedItem and rewires the click
 * listeners. The static toggles change feedItem, then either redraw or pass the work to a network
 * callback. Lifecycle hooks only pause ExoPlayer; none resume it.
 */
package kisan.helper.mandibhaw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.FeedItem;
import app.model2.TagItem;
import app.adapter.PostAdapter;
import app.adapter.TagsAdapter;
import app.feed.AdManager;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed2.CommentFragment;
import app.ui.VideoPlayerStateListener;
import app.ui.VideoFullscreenToggleListener;
import app.ui.VideoCloseClickListener;
import app.ui.VideoCommentCountCallback;
import app.ui.VideoFollowCallback;
import app.ui.VideoBookmarkCallback;
import app.ui.VideoPlaybackReadyListener;
import app.ui.VideoRelatedPostsCallback;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the static feedItem: its video, author, counters and actions, and fetches a feed list
 * through VideoRelatedPostsCallback.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public LinearLayout descLayout, bookmarkLayout, likeLayout, commentLayout, shareLayout, reportLayout;
    public LinearLayout shimmerProgress, bannerContainer;
    public CircleImageView userAvatar;
    public ImageView likeButton, bookmarkButton, fullscreenButton;
    public TextView dateView, titleView, userBio, descView, likesView, commentsView, timeView, userName;
    public TextView followButton;
    public RecyclerView tagsRecycler, moreItemsRecycler;
    public RelativeLayout videoLayout, userLayout;
    public YouTubePlayerView youTubePlayerView;
    public PostAdapter moreAdapter;
    public ImageButton backButton;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public String videoUrl;
    public ProgressBar progressBar;
    /**
     * Static, so every instance and the callback classes share it. The toggles change it in place,
     * and if no new post is assigned before launch, the previous one is shown again.
     */
    public static FeedItem feedItem = new FeedItem();
    public List<FeedItem> relatedItems = new ArrayList<>();
    public AdManager adManager;
    public boolean isFullscreen = false;

    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adManager = new AdManager(this);
        bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adManager.createBannerAd());
        // An AD_MODE of 2 skips loading, though the banner view is always added to the container.
        if (AppPrefs.AD_MODE != 2)
            adManager.loadInterstitial(false);

        fragmentManager = getSupportFragmentManager();

        shimmerProgress = findViewById(R.id.shimmer_progress);
        descLayout = findViewById(R.id.desc_lay);

        dateView = findViewById(R.id.date_tv);

        videoLayout = findViewById(R.id.video_lay);

        userAvatar = findViewById(R.id.user_dp);
        userName = findViewById(R.id.user_name);
        userBio = findViewById(R.id.user_bio);

        titleView = findViewById(R.id.title_tv);
        likesView = findViewById(R.id.likes_tv);
        commentsView = findViewById(R.id.comment_tv);
        descView = findViewById(R.id.desc_tv);
        timeView = findViewById(R.id.time_tv);

        followButton = findViewById(R.id.follow_btn);

        reportLayout = findViewById(R.id.report_lay);

        tagsRecycler = findViewById(R.id.tags_recy);
        userLayout = findViewById(R.id.user_lay);
        likeLayout = findViewById(R.id.like_lay);
        commentLayout = findViewById(R.id.comment_lay);
        shareLayout = findViewById(R.id.share_lay);
        bookmarkLayout = findViewById(R.id.bookmark_lay);

        likeButton = findViewById(R.id.like_btn);
        ImageView commentButton = findViewById(R.id.comment_btn);
        ImageView shareButton = findViewById(R.id.share_btn);
        bookmarkButton = findViewById(R.id.bookmark_btn);

        moreItemsRecycler = findViewById(R.id.recycler_more_item);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_circular);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description block's visibility decides the direction: visible collapses it
                // and shows the drop arrow, anything else expands it and shows the up arrow.
                if (descLayout.getVisibility() == View.VISIBLE) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_circle, 0);
                    AppUtils.collapse(descLayout);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_circle, 0);
                    AppUtils.expand(descLayout);
                }
            }
        });

        // YouTube links play in the embedded YouTube player, anything else in ExoPlayer
        if (feedItem.link.contains("youtube") || feedItem.link.contains("youtu.be")) {

            Uri uri = Uri.parse(feedItem.link);
            videoUrl = uri.getQueryParameter("v");
            // A youtu.be link carries the video id as its path.
            if (videoUrl == null) videoUrl = uri.getLastPathSegment();

            YouTubePlayerView youTubePlayer = youTubePlayerView;
            VideoPlaybackReadyListener listener = new VideoPlaybackReadyListener(this);
            // The player field stays null on this branch, and the null checks in onPause and
            // onRestart depend on that.
            youTubePlayer.initialize(listener, true);
            youTubePlayerView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            videoUrl = feedItem.file;
            // The back and fullscreen buttons live inside the PlayerView controller layout, so
            // they are looked up on playerView rather than on the activity.
            backButton = playerView.findViewById(R.id.back_btn);
            fullscreenButton = playerView.findViewById(R.id.btn_fullscreen);

            Uri uri = Uri.parse(videoUrl);

            DefaultLoadControl loadControl = new DefaultLoadControl();

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

            player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this))
                    .setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

            // "exoplayer_video" is sent as the HTTP user agent, and null means no transfer
            // listener.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // A progressive source plays a single file over HTTP, and the default extractors pick
            // the container format.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(uri));

            playerView.setPlayer(player);

            playerView.setKeepScreenOn(true);

            // prepare followed by setPlayWhenReady(true) starts playback as soon as enough data is
            // buffered.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

            VideoPlayerStateListener playerStateListener = new VideoPlayerStateListener(this);
            player.addListener(playerStateListener);

            fullscreenButton.setOnClickListener(new VideoFullscreenToggleListener(this));
            backButton.setOnClickListener(new VideoCloseClickListener(this));

            youTubePlayerView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // The progress bar is shown here, and nothing in this class hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        // Runs after either player setup, so text, counters and listeners are filled whichever
        // branch plays.
        populateUi();

        // The related list request asks for video feeds under the default sort, with the stored
        // user id and coordinates.
        String sortBy = AppPrefs.DEFAULT_SORT;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getApplicationContext()));
            jsonObject.put(AppPrefs.KEY_SORT_BY, sortBy);
            jsonObject.put(AppPrefs.KEY_FEED_TYPE, AppPrefs.FEED_TYPE_VIDEO);
            jsonObject.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getApplicationContext()));
            jsonObject.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the application context, and VideoRelatedPostsCallback receives the response.
        FeedUtils.fetchFeeds(getApplicationContext(), AppPrefs.FEEDS_URL, jsonObject, new VideoRelatedPostsCallback(this));
    }

    /**
     * Can be called repeatedly: each call overwrites texts and icons and replaces each click
     * listener it sets, because setOnClickListener keeps only the last one.
     */
    public final void populateUi() {
        try {
            // Any exception while building the avatar request is swallowed, so the remaining
            // fields still fill. The placeholder shows until the image loads.
            RequestCreator requestCreator = Picasso.get().load(feedItem.userImage);
            requestCreator.placeholder(R.drawable.ic_profile);
            requestCreator.into(userAvatar, null);
        } catch (Exception ignored) {
        }

        titleView.setText(feedItem.title);
        userName.setText(feedItem.userName);
        userBio.setText(feedItem.userBio);
        // Appends a fixed Hindi suffix to the raw time value.
        dateView.setText(feedItem.time + " को पब्लिश किया गया");

        if (feedItem.userBio.isEmpty()) {
            userBio.setText(getString(R.string.app_desc));
        }

        // The description view is only ever made visible here, never hidden, so a redraw cannot
        // hide text shown earlier.
        if (!feedItem.description.isEmpty()) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(feedItem.description);
        }

        String timeAgo = FeedUtils.timeAgo(feedItem.time);
        timeView.setText(timeAgo);
        // Counters show the stored string followed by the label, e.g. "12" then a space and the
        // like label.
        likesView.setText(feedItem.likeCount + " " + getString(R.string.like));
        commentsView.setText(feedItem.commentCount + " " + getString(R.string.comment));
        // Only the exact string "1" counts as liked; any other value shows the unliked icon.
        if (feedItem.liked.equals("1")) {
            likeButton.setImageDrawable(getDrawable(R.drawable.ic_liked));
        } else {
            likeButton.setImageDrawable(getDrawable(R.drawable.ic_like));
        }

        List<TagItem> tagsList = feedItem.tags;

        // The tag row appears only for a non-null, non-empty list and is never hidden again by a
        // redraw.
        if (tagsList != null) {
            if (!tagsList.isEmpty()) {
                tagsRecycler.setVisibility(View.VISIBLE);
                tagsRecycler.setAdapter(new TagsAdapter(tagsList, this, R.layout.item_tags_post, fragmentManager));
            }
        }
        // Only "0" shows the follow label; any other value shows the following label.
        if (feedItem.followStatus.equals("0"))
            followButton.setText(getString(R.string.follow));
        else
            followButton.setText(getString(R.string.following));

        if (feedItem.bookmarkStatus.equals("1"))
            bookmarkButton.setImageDrawable(getDrawable(R.drawable.ic_bookmarkd));
        else
            bookmarkButton.setImageDrawable(getDrawable(R.drawable.ic_bookmark));

        // Posts by the signed-in user hide the follow button. With no stored id, the comparison
        // uses "0".
        if (feedItem.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0"))) {
            followButton.setVisibility(View.GONE);
        }

        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark(VideoPlayerActivity.this);
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(VideoPlayerActivity.this);
            }
        });

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedUtils.showReportToast(feedItem.id, getApplicationContext());
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike(VideoPlayerActivity.this);
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(VideoPlayerActivity.this);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedUtils.openShareSheet(feedItem, fragmentManager);
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(VideoPlayerActivity.this, v);
            }
        });
    }

    public static void refreshUi(VideoPlayerActivity videoPlayerActivity) {
        // Static entry that callback classes holding only the activity can use to redraw.
        videoPlayerActivity.populateUi();
    }

    public static void openComments(VideoPlayerActivity videoPlayerActivity) {
        CommentFragment fragment = new CommentFragment(new VideoCommentCountCallback(videoPlayerActivity));
        Bundle args = new Bundle();
        // Ids go into the arguments as strings and the count as an int. VideoCommentCountCallback
        // is the fragment's callback.
        args.putString("feed_id", StringUtil.newBuilder("").append(feedItem.id).toString());
        args.putString("user_id", feedItem.userId + "");
        // commentCount must hold a plain integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        args.putInt("comments", Integer.parseInt(feedItem.commentCount));
        fragment.setArguments(args);
        // Shown on this activity's fragment manager with tag "ok".
        fragment.show(videoPlayerActivity.fragmentManager, "ok");
    }

    public static void toggleLike(VideoPlayerActivity videoPlayerActivity) {
        // Liking requires the logged-in flag. Without it, the user is sent to LoginActivity and
        // feedItem is left unchanged.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {

            String status;
            // The like is applied locally first: "1" becomes "0" and passes -1 to
            // StringUtil.addToCount, any other value becomes "1" and passes +1. The updated item
            // is then sent and the screen redrawn without waiting for a reply.
            if (feedItem.liked.equals("1")) {
                status = "0";
                feedItem.likeCount = StringUtil.addToCount(feedItem.likeCount, -1, StringUtil.newBuilder(""));
            } else {
                status = "1";
                feedItem.likeCount = StringUtil.addToCount(feedItem.likeCount, 1, StringUtil.newBuilder(""));
            }
            feedItem.liked = status;
            FeedUtils.sendLikeAction(videoPlayerActivity.getApplicationContext(), feedItem);
            videoPlayerActivity.populateUi();
        } else {
            videoPlayerActivity.startActivity(new Intent(videoPlayerActivity.getApplicationContext(), LoginActivity.class));
        }
    }

    /**
     * Unlike toggleLike, this makes no login check.
     */
    public static void toggleFollow(VideoPlayerActivity videoPlayerActivity) {
        String status;
        // "0" flips to "1" and any other value to "0". feedItem changes before the request, and
        // this method does not redraw, so the follow label updates only when populateUi next runs.
        if (feedItem.followStatus.equals("0"))
            status = "1";
        else
            status = "0";

        feedItem.followStatus = status;
        String userId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
        FeedUtils.updateFollowStatus(videoPlayerActivity.getApplicationContext(), userId, feedItem.userId, status,
                new VideoFollowCallback(videoPlayerActivity));
    }

    public static void toggleBookmark(VideoPlayerActivity videoPlayerActivity) {
        String status;
        // The flip tests "0" while populateUi tests "1": a value such as "2" shows as not
        // bookmarked and flips to "0", so it stays unbookmarked after one tap.
        if (feedItem.bookmarkStatus.equals("0"))
            status = "1";
        else
            status = "0";

        feedItem.bookmarkStatus = status;
        // An absent stored user id is sent as an empty string.
        String userId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
        FeedUtils.updateFeedStatus(videoPlayerActivity.getApplicationContext(), userId, feedItem.id, status,
                new VideoBookmarkCallback(videoPlayerActivity));
    }

    public static void openUserProfile(VideoPlayerActivity videoPlayerActivity, View anchorView) {
        Intent i = new Intent(videoPlayerActivity.getApplicationContext(), ProfileActivity.class);
        i.putExtra(AppPrefs.KEY_USER_ID, feedItem.userId);
        i.putExtra(AppPrefs.KEY_USER_NAME, feedItem.userName);
        i.putExtra(AppPrefs.KEY_PROFILE_PIC, feedItem.userImage);
        // The profile screen scales up from the tapped view over the same fixed rectangle as
        // MainActivity's launch animation, and receives the author's id, name and picture.
        videoPlayerActivity.startActivity(i, ActivityOptionsCompat.makeScaleUpAnimation(anchorView, 0, 560, 1080, 1100).toBundle());
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is null on the YouTube branch, so only ExoPlayer playback is paused here.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Back runs the default handling, then the ad manager shows its interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adManager.showInterstitial("VideoPlayer");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the activity keeps ExoPlayer paused, and playback does not resume by
        // itself.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
