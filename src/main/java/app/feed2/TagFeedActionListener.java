/*
 * Handles taps inside one row of the tag feed, keyed by the tapped view's id. Like, bookmark and
 * follow update the post and redraw the list first, then send the matching request through
 * FeedUtils. Comment taps only change local counts or open the comments dialog, and the more
 * button builds a popup whose choices TagFeedPostMenuListener carries out. fragment.posts and
 * fragment.adapter must both be set, which TagFeedLoadCallback does before it creates the adapter
 * that delivers these taps.
 */
package app.feed2;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import common.util.StringUtil;

import kisan.helper.mandibhaw.R;

/**
 * Routes a tap on one feed row to its action by view id. Most branches change the post, then put
 * it back at the same index position of fragment.posts before any request is sent.
 */
public class TagFeedActionListener implements PostAdapter.OnPostActionListener {
    public TagFeedActionListener(TagFeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    /**
     * Held for its posts list, adapter, context and fragment manager, all read at tap time rather
     * than copied.
     */
    public final TagFeedFragment fragment;

    @Override
    public void onPostAction(int position, FeedItem feedPost, View v) {
        switch (v.getId()) {
            case R.id.like_lay:
                // toggle the like state and adjust the like count
                String likedValue = "1";
                // A liked value of "1" means liked. Unliking subtracts one, so "5" becomes "4".
                // likeCount must be a plain integer string or parseInt throws NumberFormatException.
                // Any other liked value counts as not liked and adds one.
                if (feedPost.liked.equals("1")) {
                    StringBuilder likeBuilder = StringUtil.newBuilder("");
                    // The decrement parses the count directly, while the increment below goes
                    // through StringUtil.addToCount with a fresh empty builder.
                    likeBuilder.append(Integer.parseInt(feedPost.likeCount) - 1);
                    feedPost.likeCount = likeBuilder.toString();
                    likedValue = "0";
                } else {
                    StringBuilder likeBuilder = StringUtil.newBuilder("");
                    feedPost.likeCount = StringUtil.addToCount(feedPost.likeCount, 1, likeBuilder);
                }
                // Removing and re-adding at position keeps the list order. position must still be a valid index
                // in fragment.posts, or remove throws.
                fragment.posts.remove(position);
                // liked is written while the post is out of the list, but it is the same object
                // that is re-added, so the order makes no difference to the result.
                feedPost.liked = likedValue;
                fragment.posts.add(position, feedPost);
                // notifyDataSetChanged redraws every row, not only the one at position.
                fragment.adapter.notifyDataSetChanged();
                // Sent after the local change, so the request carries the post with its new liked
                // value and count already set.
                FeedUtils.sendLikeAction(fragment.getContext(), feedPost);
                return;
            case R.id.bookmark_lay:
                // Only "0" flips to "1". Every other stored value, including "1", becomes "0".
                String bookmarkValue = "0";
                if (feedPost.bookmarkStatus.equals("0")) {
                    bookmarkValue = "1";
                }
                // Same remove, update and re-add as the like branch.
                fragment.posts.remove(position);
                feedPost.bookmarkStatus = bookmarkValue;
                fragment.posts.add(position, feedPost);
                fragment.adapter.notifyDataSetChanged();
                // The user id falls back to "" when none is stored in the preferences.
                FeedUtils.updateFeedStatus(fragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), feedPost.id, bookmarkValue, new BookmarkCallback(fragment));
                return;
            case R.id.add_comment_btn:
            case R.id.comment_et:
                // Either comment control only raises the local count by one. Nothing is sent from
                // here.
                StringBuilder commentBuilder = StringUtil.newBuilder("");
                feedPost.commentCount = StringUtil.addToCount(feedPost.commentCount, 1, commentBuilder);
                fragment.posts.remove(position);
                fragment.posts.add(position, feedPost);
                fragment.adapter.notifyDataSetChanged();
                return;
            case R.id.share_lay:
                FeedUtils.openShareSheet(feedPost, fragment.getParentFragmentManager());
                return;
            case R.id.follow_btn:
                // Follow uses the same flip as bookmark: "0" becomes "1", and anything else
                // becomes "0".
                String followValue = "0";
                if (feedPost.followStatus.equals("0")) {
                    followValue = "1";
                }
                fragment.posts.remove(position);
                feedPost.followStatus = followValue;
                fragment.posts.add(position, feedPost);
                fragment.adapter.notifyDataSetChanged();
                // Unlike the bookmark request, this one sends feedPost.userId, the author of the
                // post, with the new follow value.
                FeedUtils.updateFollowStatus(fragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), feedPost.userId, followValue, new FollowCallback(fragment));
                return;
            case R.id.comment_lay:
                // The callback writes the count reported by the dialog back into this post at
                // index position.
                CommentFragment commentsDialog = new CommentFragment(new TagFeedCommentCountCallback(fragment, feedPost, position));
                Bundle bundle = new Bundle();
                // The post id is turned into text through a builder and the author id by
                // concatenation, so a null userId would become the text "null".
                bundle.putString("feed_id", StringUtil.newBuilder("").append(feedPost.id).toString());
                bundle.putString("user_id", "" + feedPost.userId);
                // commentCount must be a plain integer string, or parseInt throws.
                bundle.putInt("comments", Integer.parseInt(feedPost.commentCount));
                commentsDialog.setArguments(bundle);
                // Shown on the parent fragment manager under the tag "ok".
                commentsDialog.show(fragment.getParentFragmentManager(), "ok");
                return;

            case R.id.more_btn:
                // The popup is anchored to the tapped more button.
                PopupMenu menu = new PopupMenu(fragment.getContext(), v);
                // Item ids 1 to 4 must match the cases in TagFeedPostMenuListener. Share and report are
                // offered on every post.
                menu.getMenu().add(0, 1, 1, fragment.getString(R.string.share));
                menu.getMenu().add(0, 2, 2, fragment.getString(R.string.report));
                // only the owner may mark an unsold sell post as sold
                if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, fragment.getContext()).equals(feedPost.userId) && feedPost.type.contains("sell") && !feedPost.status.equals("2")) {
                    menu.getMenu().add(0, 3, 3, fragment.getString(R.string.selled));
                }
                // Delete needs only ownership, whatever the category or status.
                if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, fragment.getContext()).equals(feedPost.userId)) {
                    menu.getMenu().add(0, 4, 4, fragment.getString(R.string.delete));
                }
                // The listener keeps the post object and the index it had when the menu opened.
                menu.setOnMenuItemClickListener(new TagFeedPostMenuListener(fragment, feedPost, position));
                menu.show();
                return;
            // Taps on any other view are ignored.
            default:
                return;
        }
    }
}
