/*
 * Handles taps inside one row of the home feed. It acts on the static HomeFeedFragment.posts and
 * adapter rather than on fields of the fragment instance. Bookmark, follow, comments, menu and
 * profile taps go to static helpers on HomeFeedFragment, which get the fragment held here for its
 * context and fragment manager.
 */
package app.feed3;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import common.util.StringUtil;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.R;

/**
 * Routes every tap inside a feed row by the id of the tapped view. Taps on ids not listed here do
 * nothing.
 */
public class HomeFeedActionListener
        implements PostAdapter.OnPostActionListener {
    /**
     * Used for context, activity, fragment manager and starting activities. The list and adapter
     * come from HomeFeedFragment's static fields.
     */
    public final HomeFeedFragment feed;

    @Override
    public void onPostAction(final int position, final FeedItem post, View view) {
        switch (view.getId()) {
            // Either comment control raises the count without any login check and sends nothing
            // from here.
            case R.id.comment_et:
            case R.id.add_comment_btn:
                StringBuilder countBuilder = StringUtil.newBuilder("");
                // Raises the shown comment count by one right away. The count is kept as a string
                // on the post.
                post.commentCount =StringUtil.addToCount(post.commentCount, 1, countBuilder);
                // Removing and re-adding at the same index keeps the post in place in the shared
                // static list. The position must still be in range, or remove throws.
                HomeFeedFragment.posts.remove(position);
                HomeFeedFragment.posts.add(position, post);
                // HomeFeedFragment.adapter must already be set, or this call throws.
                HomeFeedFragment.adapter.notifyDataSetChanged();
                break;
            case R.id.bookmark_lay:
                // The login check for bookmark and follow is done inside the helper, which opens
                // login when the user is logged out.
                HomeFeedFragment.toggleBookmark(feed, position, post);
                break;
            case R.id.call_btn:
                // Calls are placed only on API 23 and above. On older devices the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= 23)
                    FeedUtils.makeCall(feed.getActivity(), post.number);
                break;
            case R.id.comment_lay:
                // Opens the comments dialog, and the count it reports is written back at this
                // position.
                HomeFeedFragment.openComments(feed, post, position);
                break;
            case R.id.follow_btn:
                HomeFeedFragment.toggleFollow(feed, position, post);
                break;
            case R.id.like_lay:
                // Logged-out users are sent to login, and no count or like state changes.
                if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                    String newStatus="1";
                    // Only "1" counts as liked. Any other value is treated as not liked, so the
                    // tap likes the post.
                    if(post.liked.equals("1")){
                        StringBuilder likeBuilder = StringUtil.newBuilder("");
                        // Here both directions use addToCount, with -1 to unlike and 1 to like.
                        post.likeCount = StringUtil.addToCount(post.likeCount, -1, likeBuilder);
                        newStatus ="0";
                    }else{
                        StringBuilder likeBuilder = StringUtil.newBuilder("");
                        post.likeCount = StringUtil.addToCount(post.likeCount, 1, likeBuilder);
                    }
                    HomeFeedFragment.posts.remove(position);
                    // The post object is the same one that was removed, so setting liked between
                    // remove and add still reaches the list.
                    post.liked =newStatus;
                    HomeFeedFragment.posts.add(position, post);
                    HomeFeedFragment.adapter.notifyDataSetChanged();
                    // The server is told after the row is updated, so the row changes without
                    // waiting on the network.
                    FeedUtils.sendLikeAction(feed.getContext(), post);
                }else{
                    Intent intent=new Intent(feed.getContext(), LoginActivity.class);
                    // Login starts with no extra options, and the like is not replayed afterwards.
                    feed.startActivity(intent, null);
                }
                break;
            case R.id.more_btn:
                // The popup is anchored to the tapped more button.
                HomeFeedFragment.showPostMenu(feed, post, view, position);
                break;
            case R.id.user_pic:
            case R.id.user_lay:
            case R.id.user_name:
            case R.id.user_bio:
                // All four user views open the same profile, and the tapped view is where the
                // opening animation starts.
                HomeFeedFragment.openProfile(feed, post, view);
                break;
            // Share and WhatsApp taps run the same call.
            case R.id.share_lay:
                FeedUtils.openShareSheet(post, feed.getParentFragmentManager());
                break;
            case R.id.whatsapp_btn:
                FeedUtils.openShareSheet(post, feed.getParentFragmentManager());
                break;
        }
        
    }

    public HomeFeedActionListener(HomeFeedFragment feed) {
        this.feed = feed;
    }
}
