/*
 * Reacts to taps inside a video-feed row, which PostAdapter reports with the row position, the
 * item and the tapped view. Comment-count and like changes are written into VideoFeedFragment's
 * static feedItems and shown through its static feedAdapter. Comments, menu, bookmark, follow and
 * profile taps are handed to VideoFeedFragment's static helpers along with this listener's
 * fragment. VideoFeedLoadCallback sets the static list and adapter before it attaches this
 * listener.
 */
package app.feed3;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.R;

/**
 * Routes taps on a post's views by view id. Position indexes VideoFeedFragment.feedItems.
 */
public class VideoFeedActionListener implements PostAdapter.OnPostActionListener {
    public final VideoFeedFragment videoFragment;

    public VideoFeedActionListener(VideoFeedFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onPostAction(int position, FeedItem feedItem, View view) {
        // Several ids share one branch, so any of those views triggers the same action. A view id
        // that is not listed does nothing.
        switch (view.getId()) {
            case R.id.comment_et:
            case R.id.add_comment_btn:
                // Counts are decimal strings, so a non-numeric count throws NumberFormatException.
                // For example, "4" becomes "5".
                feedItem.commentCount = "" + (Integer.parseInt(feedItem.commentCount) + 1);
                // Removing and re-inserting at the same position replaces the entry while keeping
                // the list order.
                VideoFeedFragment.feedItems.remove(position);
                VideoFeedFragment.feedItems.add(position, feedItem);
                VideoFeedFragment.feedAdapter.notifyDataSetChanged();
                break;
            case R.id.comment_lay:
                VideoFeedFragment.openComments(videoFragment, feedItem, position);
                break;
            case R.id.more_btn:
                VideoFeedFragment.showFeedMenu(videoFragment, feedItem, view, position);
                break;
            case R.id.bookmark_lay:
                VideoFeedFragment.toggleBookmark(videoFragment, position, feedItem);
                break;
            case R.id.follow_btn:
                VideoFeedFragment.toggleFollow(videoFragment, position, feedItem);
                break;
            case R.id.call_btn:
                // A call is attempted only on API 23 and above. On older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    FeedUtils.makeCall(videoFragment.getActivity(), feedItem.number);
                break;
            case R.id.user_pic:
            case R.id.user_name:
            case R.id.user_bio:
            case R.id.user_lay:
                // All four parts of the author header open the same profile, and the tapped view
                // is passed along with the item.
                VideoFeedFragment.openProfile(videoFragment, feedItem, view);
                break;
            case R.id.whatsapp_btn:
            case R.id.share_lay:
                // The WhatsApp button and the share area both open the same general share sheet.
                FeedUtils.openShareSheet(feedItem, videoFragment.getParentFragmentManager());
                break;
            case R.id.like_lay:
                // Liking needs the logged-in flag in preferences; without it the login screen
                // opens.
                if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                    String newStatus = "1";
                    // "1" means liked. Unliking decrements the count and sets "0"; any other
                    // status increments it and sets "1". For example, "10" with status "1" becomes
                    // "9" with status "0".
                    if (feedItem.liked.equals("1")) {
                        feedItem.likeCount = "" + (Integer.parseInt(feedItem.likeCount) - 1);
                        newStatus = "0";
                    } else {
                        feedItem.likeCount = "" + (Integer.parseInt(feedItem.likeCount) + 1);
                    }
                    // Position must still index feedItem. The entry at that index is replaced with
                    // feedItem whatever it held, and an out-of-range position throws.
                    VideoFeedFragment.feedItems.remove(position);
                    feedItem.liked = newStatus;
                    VideoFeedFragment.feedItems.add(position, feedItem);
                    VideoFeedFragment.feedAdapter.notifyDataSetChanged();
                    // The list is updated before the server call, so the change shows without
                    // waiting for a response.
                    FeedUtils.sendLikeAction(videoFragment.getContext(), feedItem);
                } else {
                    // The login screen starts with a null options bundle. The like is not applied,
                    // so the user has to tap again after logging in.
                    videoFragment.startActivity(
                            new Intent(videoFragment.getContext(), LoginActivity.class), null);
                }
                break;
        }
    }
}
