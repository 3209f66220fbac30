/*
 * Shows a video feed and handles actions on its posts. The view asks for the feed once, sending
 * the user id, saved coordinates, app type and video feed type, and VideoFeedLoadCallback takes
 * the answer. The static helpers are called with the fragment and the tapped item: they open
 * comments, a post menu or a profile, or flip bookmark or follow state locally before sending it
 * to the server through FeedUtils. They work on the static feedItems list and feedAdapter, so that
 * state is shared by every instance.
 */
package app.feed3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed2.CommentFragment;
import app.model2.FeedItem;

import java.util.ArrayList;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeedFragment extends Fragment {

    /**
     * Holds the feed shown by feedAdapter. Edits are made in place and followed by
     * feedAdapter.notifyDataSetChanged().
     */
    public static ArrayList<FeedItem> feedItems = new ArrayList<>();

    /**
     * Assigned in VideoFeedLoadCallback when a feed arrives.
     */
    public static PostAdapter feedAdapter;
    public LinearLayout shimmerProgress;
    public RecyclerView feedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_video, container, false);
        shimmerProgress = v.findViewById(R.id.shimmer_progress);
        feedList = v.findViewById(R.id.recyclerView);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
            parameters.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()));
            parameters.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, getContext()));
            parameters.put(AppPrefs.KEY_APP_TYPE, AppPrefs.APP_TYPE);
            parameters.put(AppPrefs.KEY_FEED_TYPE, AppPrefs.FEED_TYPE_VIDEO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("parameteres--",parameters.toString());

        // Runs on every onCreateView, so the feed is requested again each time the view is
        // recreated.
        FeedUtils.fetchFeeds(getContext(), AppPrefs.FEEDS_URL, parameters, new VideoFeedLoadCallback(this));

        return v;
    }

    public static void openComments(VideoFeedFragment videoFragment, FeedItem feedItem, int position) {
        // The comment count callback gets the fragment, the item and the position of the tapped
        // post.
        CommentFragment commentFragment = new CommentFragment(new VideoFeedCommentCountCallback(videoFragment, feedItem, position));
        Bundle bundle = new Bundle();
        bundle.putString("feed_id", "" + feedItem.id);
        bundle.putString("user_id", "" + feedItem.userId);
        // Integer.parseInt throws NumberFormatException if commentCount is not whole-number text,
        // and then the sheet does not open.
        bundle.putInt("comments", Integer.parseInt(feedItem.commentCount));
        commentFragment.setArguments(bundle);
        commentFragment.show(videoFragment.getParentFragmentManager(), "ok");
    }

    public static void showFeedMenu(VideoFeedFragment videoFragment, FeedItem feedItem, View anchor, int position) {
        PopupMenu popupMenu = new PopupMenu(videoFragment.getContext(), anchor);
        // Share (id 1) and report (id 2) are always added; VideoFeedPostMenuListener receives
        // these ids along with the item and position.
        popupMenu.getMenu().add(Menu.NONE, 1, 1, videoFragment.getString(R.string.share));
        popupMenu.getMenu().add(Menu.NONE, 2, 2, videoFragment.getString(R.string.report));
        // The selled entry (id 3) is added only for the user's own posts whose type contains
        // "sell" and whose status is not "2".
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, videoFragment.getContext()).equals(feedItem.userId) && feedItem.type.contains("sell") && !feedItem.status.equals("2")) {
            popupMenu.getMenu().add(Menu.NONE, 3, 3, videoFragment.getString(R.string.selled));
        }
        // Delete (id 4) is added for every post by the current user.
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, videoFragment.getContext()).equals(feedItem.userId)) {
            popupMenu.getMenu().add(Menu.NONE, 4, 4, videoFragment.getString(R.string.delete));
        }
        popupMenu.setOnMenuItemClickListener(new VideoFeedPostMenuListener(videoFragment, feedItem, position));
        popupMenu.show();
    }

    public static void openProfile(VideoFeedFragment videoFragment, FeedItem feedItem, View view) {
        Intent intent = new Intent(videoFragment.getContext(), ProfileActivity.class);
        intent.putExtra(AppPrefs.KEY_USER_ID, feedItem.userId);
        intent.putExtra(AppPrefs.KEY_USER_NAME, feedItem.userName);
        intent.putExtra(AppPrefs.KEY_PROFILE_PIC, feedItem.userImage);
        // The new activity scales up from a fixed 1080 by 1100 rectangle placed at offset 0,560
        // within the tapped view.
        videoFragment.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
    }

    public static void toggleBookmark(VideoFeedFragment videoFragment, int position, FeedItem feedItem) {
        // Logged-out users are sent to LoginActivity and nothing changes.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            // Flips "0" to "1"; any other value, such as "1", becomes "0".
            String updatedStatus = feedItem.bookmarkStatus.equals("0") ? "1" : "0";
            // Removing and re-adding the same object at position keeps the order; position must be
            // a valid index, or remove throws IndexOutOfBoundsException.
            feedItems.remove(position);
            feedItem.bookmarkStatus = updatedStatus;
            feedItems.add(position, feedItem);
            // The list is redrawn before the server call, so the new state shows at once;
            // BookmarkResultCallback ignores the answer, so a failed update is not undone.
            feedAdapter.notifyDataSetChanged();
            FeedUtils.updateFeedStatus(videoFragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), feedItem.id, updatedStatus, new BookmarkResultCallback(videoFragment));
        } else {
            videoFragment.startActivity(new Intent(videoFragment.getContext(), LoginActivity.class), null);
        }
    }

    public static void toggleFollow(VideoFeedFragment videoFragment, int position, FeedItem feedItem) {
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            // Same flip as for bookmarks; only this item's followStatus changes, even when other
            // posts in the list are by the same user.
            String updatedStatus = feedItem.followStatus.equals("0") ? "1" : "0";
            feedItems.remove(position);
            feedItem.followStatus = updatedStatus;
            feedItems.add(position, feedItem);
            feedAdapter.notifyDataSetChanged();
            // Sends the poster's user id, not the post id, along with the new state;
            // FollowResultCallback ignores the answer.
            FeedUtils.updateFollowStatus(videoFragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), feedItem.userId, updatedStatus, new FollowResultCallback(videoFragment));
        } else {
            videoFragment.startActivity(new Intent(videoFragment.getContext(), LoginActivity.class), null);
        }
    }
}
