package kisan.helper.mandibhaw;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.i_2;
import b.b0.t;
import b.p.d.r;

import c.f.a.b.j1.c_2;
import c.f.a.b.k1.g_2;
import c.f.a.b.l1.o_2;
import c.f.a.b.l1.s;
import c.f.a.b.m1.e_2;
import c.f.a.b.w0;
import c.f.a.b.x;
import c.f.a.b.z;
import c.f.a.c.h.j.r9;
import c.m.a.f.n_2;
import c.n.b.u;
import c.n.b.y;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.FeedItem;
import app.adapter.PostAdapter;
import app.adapter.TagsAdapter;
import app.feed.AdManager;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed2.CommentFragment;
import app.ui.VideoPlayerStateListener;
import app.ui.VideoFullscreenToggleListener;
import app.ui.VideoCloseClickListener;
import app.ui.VideoUrlListener;
import app.ui.VideoLoadErrorListener;
import app.ui.VideoErrorListener;
import app.ui.VideoPlaybackReadyListener;
import app.ui.VideoPlaylistListener;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the static feedItem: its video, author, counters and actions, and fetches a feed list
 * through VideoPlaylistListener.
 */
public class VideoPlayerActivity extends i_2 {

    public LinearLayout descLayout, bookmarkLayout, likeLayout, commentLayout, shareLayout, reportLayout;
    public LinearLayout shimmerProgress, bannerContainer;
    public CircleImageView userAvatar;
    public ImageView likeButton, bookmarkButton, fullscreenButton;
    public TextView dateView, titleView, userBio, descView, likesView, commentsView, timeView, userName;
    public TextView followButton;
    public RecyclerView tagsRecycler, moreItemsRecycler;
    public RelativeLayout videoLayout, userLayout;
    public YouTubePlayerView youTubePlayerView;
    public PostAdapter apiHelper;
    public ImageButton backButton;
    public g_2 playerView;
    public w0 player;
    public String videoUrl;
    public ProgressBar progressBar;
    /**
     * Static and shared. It must be set before this activity starts, because onCreate reads its
     * link at once. The static handlers below all change this one instance in place.
     */
    public static FeedItem feedItem = new FeedItem();
    public List<FeedItem> relatedItems = new ArrayList<>();
    public AdManager adHelper;
    public boolean isLoaded = false;

    public r fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adHelper = new AdManager(this);
        bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adHelper.getBannerView());
        // An adMode of 2 skips loading, though the banner view is always added to the container.
        int showAd = AppPrefs.adMode;
        int adPosition = AppPrefs.adPosition;
        if (showAd != 2)
            adHelper.loadBanner(false);

        fragmentManager = o();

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

        // Each tap flips the description between shown and hidden. The title's right icon swaps to
        // match: drop icon when hiding, up icon when showing.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descLayout.getVisibility() == View.VISIBLE) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_circle, 0);
                    r9.k(descLayout);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_circle, 0);
                    r9.w(descLayout);
                }
            }
        });

        // YouTube links play in the embedded YouTube player, anything else in ExoPlayer
        if (feedItem.link.contains("youtube") || feedItem.link.contains("youtu.be")) {

            Uri uri = Uri.parse(feedItem.link);
            videoUrl = uri.getQueryParameter("v");

            // YouTube path: the YouTube view is shown and the other player and its spinner are
            // hidden. player stays null, so the null checks in onPause and onRestart skip it.
            YouTubePlayerView youTubePlayer = youTubePlayerView;
            VideoPlaybackReadyListener listener = new VideoPlaybackReadyListener(this);
            youTubePlayer.getContext().registerReceiver(youTubePlayer.f,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            n_2 networkReceiver = new n_2(youTubePlayer, listener);
            youTubePlayer.i = networkReceiver;
            if (r9.b0(youTubePlayer.getContext())) {
                networkReceiver.a();
            }
            youTubePlayerView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            videoUrl = feedItem.videoUrl;
            // Both buttons are looked up inside playerView's layout, not the activity's.
            backButton = playerView.findViewById(R.id.back_btn);
            fullscreenButton = playerView.findViewById(R.id.btn_fullscreen);

            Uri uri = Uri.parse(videoUrl);

            x loadControl = new x();

            o_2 allocator = new o_2(null,
                    new SparseArray<Long>(),
                    2 * 1000,
                    e_2.a, false);

            c_2 trackSelector = new c_2(allocator);

            player = t.s0(this,
                    new z(this), trackSelector, loadControl);

            s dataSourceFactory = new s("exoplayer_video", null);

            c.f.a.b.e1.f_2 extractorsFactory = new c.f.a.b.e1.f_2();

            c.f.a.b.h1.p mediaSource = new c.f.a.b.h1.p(uri, dataSourceFactory, extractorsFactory,
                    new c.f.a.b.l1.t(), null, 1024 * 1024, null);

            playerView.setPlayer(player);

            // Keeps the screen awake while this view is shown.
            playerView.setKeepScreenOn(true);

            player.K(mediaSource);
            player.e(true);

            VideoPlayerStateListener playerStateListener = new VideoPlayerStateListener(this);
            player.S();
            player.c_4.h.addIfAbsent(new c.f.a.b.s.a_2(playerStateListener));

            fullscreenButton.setOnClickListener(new VideoFullscreenToggleListener(this));
            backButton.setOnClickListener(new VideoCloseClickListener(this));

            youTubePlayerView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // The spinner is visible on this path only.
            progressBar.setVisibility(View.VISIBLE);
        }

        // Runs after the player branch, so the video view is set before the details fill in.
        populateUi();

        // Sends user id, default sort, feed type and the stored latitude and longitude.
        String sortBy = AppPrefs.DEFAULT_SORT;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppPrefs.KEY_USER_ID, AppPrefs.getValue(AppPrefs.KEY_USER_ID, getApplicationContext()));
            jsonObject.put(AppPrefs.KEY_SORT_BY, sortBy);
            jsonObject.put(AppPrefs.KEY_FEED_TYPE, AppPrefs.FEED_TYPE);
            jsonObject.put(AppPrefs.KEY_LATITUDE, AppPrefs.getValue(AppPrefs.KEY_LATITUDE, getApplicationContext()));
            jsonObject.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getValue(AppPrefs.KEY_LONGITUDE, getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FeedUtils.fetchFeeds(getApplicationContext(), AppPrefs.FEEDS_URL, jsonObject, new VideoPlaylistListener(this));
    }

    /**
     * Called again from refreshUi and toggleLike. setOnClickListener replaces the earlier
     * listener, so repeat calls do not stack handlers.
     */
    public final void populateUi() {
        // Any exception while loading the avatar is dropped so the rest of the screen still fills.
        try {
            y requestCreator = u.d().g(feedItem.userImage);
            requestCreator.e(R.drawable.ic_profile);
            requestCreator.c(userAvatar, null);
        } catch (Exception ignored) {
        }

        titleView.setText(feedItem.title);
        userName.setText(feedItem.userName);
        userBio.setText(feedItem.userBio);
        dateView.setText(feedItem.date + " को पब्लिश किया गया");

        // Must come after the setText above so an empty bio is replaced by app_desc.
        if (feedItem.userBio.isEmpty()) {
            userBio.setText(getString(R.string.app_desc));
        }

        // The description is only ever made visible here. A later call with an empty description
        // leaves the earlier visibility in place.
        if (!feedItem.description.isEmpty()) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(feedItem.description);
        }

        String timeAgo = FeedUtils.timeAgo(feedItem.date);
        timeView.setText(timeAgo);
        likesView.setText(feedItem.likes + " " + getString(R.string.like));
        commentsView.setText(feedItem.comments + " " + getString(R.string.comment));
        if (feedItem.likeStatus.equals("1")) {
            likeButton.setImageDrawable(getDrawable(R.drawable.ic_liked));
        } else {
            likeButton.setImageDrawable(getDrawable(R.drawable.ic_like));
        }

        List<String> tagsList = new ArrayList<>();
        tagsList = feedItem.tags;

        if (tagsList != null) {
            if (!tagsList.isEmpty()) {
                tagsRecycler.setVisibility(View.VISIBLE);
                tagsRecycler.setAdapter(new TagsAdapter(tagsList, this, R.layout.item_tags_post, fragmentManager));
            }
        }
        // "0" shows Follow and any other value shows Following. Bookmark and like show their
        // filled icon only for "1".
        if (feedItem.followStatus.equals("0"))
            followButton.setText(getString(R.string.follow));
        else
            followButton.setText(getString(R.string.following));

        if (feedItem.bookmarkStatus.equals("1"))
            bookmarkButton.setImageDrawable(getDrawable(R.drawable.ic_bookmarkd));
        else
            bookmarkButton.setImageDrawable(getDrawable(R.drawable.ic_bookmark));

        // Own posts hide the follow button and it is never shown again here. The stored id
        // defaults to "0" when missing.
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
                FeedUtils.openFeedFragment(feedItem, fragmentManager);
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
        videoPlayerActivity.populateUi();
    }

    public static void openComments(VideoPlayerActivity videoPlayerActivity) {
        CommentFragment fragment = new CommentFragment(new VideoUrlListener(videoPlayerActivity));
        Bundle args = new Bundle();
        args.putString("feed_id", c.b.a.a.a_2.l("").append(feedItem.id).toString());
        args.putString("user_id", feedItem.userId + "");
        // comments must hold a plain integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        args.putInt("comments", Integer.parseInt(feedItem.comments));
        fragment.p0(args);
        fragment.D0(videoPlayerActivity.fragmentManager, "ok");
    }

    /**
     * Logged-out users go to LoginActivity. Logged-in users get the status flipped locally before
     * the request is sent, so populateUi shows the new state at once.
     */
    public static void toggleLike(VideoPlayerActivity videoPlayerActivity) {
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {

            String status;
            if (feedItem.likeStatus.equals("1")) {
                status = "0";
                feedItem.likes = c.b.a.a.a_2.E(feedItem.likes, -1, c.b.a.a.a_2.l(""));
            } else {
                status = "1";
                feedItem.likes = c.b.a.a.a_2.E(feedItem.likes, 1, c.b.a.a.a_2.l(""));
            }
            feedItem.likeStatus = status;
            FeedUtils.sendLikeAction(videoPlayerActivity.getApplicationContext(), feedItem);
            videoPlayerActivity.populateUi();
        } else {
            videoPlayerActivity.startActivity(new Intent(videoPlayerActivity.getApplicationContext(), LoginActivity.class));
        }
    }

    /**
     * Any value other than "0" flips to "0". There is no login check, and the screen is not
     * refreshed here.
     */
    public static void toggleFollow(VideoPlayerActivity videoPlayerActivity) {
        String status;
        if (feedItem.followStatus.equals("0"))
            status = "1";
        else
            status = "0";

        feedItem.followStatus = status;
        String userId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
        FeedUtils.updateFollowStatus(videoPlayerActivity.getApplicationContext(), userId, feedItem.userId, status,
                new VideoLoadErrorListener(videoPlayerActivity));
    }

    /**
     * Same flip rule as toggleFollow. The stored user id defaults to "" when missing.
     */
    public static void toggleBookmark(VideoPlayerActivity videoPlayerActivity) {
        String status;
        if (feedItem.bookmarkStatus.equals("0"))
            status = "1";
        else
            status = "0";

        feedItem.bookmarkStatus = status;
        String userId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
        FeedUtils.updateFeedStatus(videoPlayerActivity.getApplicationContext(), userId, feedItem.id, status,
                new VideoErrorListener(videoPlayerActivity));
    }

    /**
     * Passes the post author's id, name and image to ProfileActivity.
     */
    public static void openUserProfile(VideoPlayerActivity videoPlayerActivity, View anchorView) {
        Intent i = new Intent(videoPlayerActivity.getApplicationContext(), ProfileActivity.class);
        i.putExtra(AppPrefs.KEY_USER_ID, feedItem.userId);
        i.putExtra(AppPrefs.KEY_USER_NAME, feedItem.userName);
        i.putExtra(AppPrefs.KEY_USER_IMAGE, feedItem.userImage);
        videoPlayerActivity.startActivity(i, b.j.e.b_2.a(anchorView, 0, 560, 1080, 1100).b());
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is null on the YouTube path, so only the other player is paused here.
        if (player != null) {
            player.e(false);
            player.n();
        }
    }

    /**
     * Back goes to BackPressHelper and the ad manager instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        BackPressHelper.onBackPressed();
        adHelper.handleBack("VideoPlayer");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            player.e(false);
            player.n();
        }
    }
}
