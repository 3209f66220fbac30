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
 * it back at the same index i of fragment.posts before any request is sent.
 */
public class FeedItemClickListener implements PostAdapter.OnPostActionListener {
    public FeedItemClickListener(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    public final FeedFragment fragment;

    @Override
    public void onPostAction(int i, FeedItem feedPost, View v) {
        switch (v.getId()) {
            case R.id.like_lay:
                // toggle the like state and adjust the like count
                String value = "1";
                // A liked value of "1" means liked. Unliking subtracts one, so "5" becomes "4".
                // likeCount must be a plain integer string or parseInt throws NumberFormatException.
                // Any other liked value counts as not liked and adds one.
                if (feedPost.liked.equals("1")) {
                    StringBuilder likeBuilder = StringUtil.newBuilder("");
                    likeBuilder.append(Integer.parseInt(feedPost.likeCount) - 1);
                    feedPost.likeCount = likeBuilder.toString();
                    value = "0";
                } else {
                    StringBuilder likeBuilder2 = StringUtil.newBuilder("");
                    feedPost.likeCount = StringUtil.addToCount(feedPost.likeCount, 1, likeBuilder2);
                }
                // Removing and re-adding at i keeps the list order. i must still be a valid index
                // in fragment.posts, or remove throws.
                fragment.posts.remove(i);
                feedPost.liked = value;
                fragment.posts.add(i, feedPost);
                fragment.adapter.notifyDataSetChanged();
                FeedUtils.sendLikeAction(fragment.getContext(), feedPost);
                return;
            case R.id.bookmark_lay:
                // Only "0" flips to "1". Every other stored value, including "1", becomes "0".
                String bookmarkValue = "0";
                if (feedPost.bookmarkStatus.equals("0")) {
                    bookmarkValue = "1";
                }
                fragment.posts.remove(i);
                feedPost.bookmarkStatus = bookmarkValue;
                fragment.posts.add(i, feedPost);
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
                fragment.posts.remove(i);
                fragment.posts.add(i, feedPost);
                fragment.adapter.notifyDataSetChanged();
                return;
            case R.id.share_lay:
                FeedUtils.openShareSheet(feedPost, fragment.getParentFragmentManager());
                return;
            case R.id.follow_btn:
                String followValue = "0";
                if (feedPost.followStatus.equals("0")) {
                    followValue = "1";
                }
                fragment.posts.remove(i);
                feedPost.followStatus = followValue;
                fragment.posts.add(i, feedPost);
                fragment.adapter.notifyDataSetChanged();
                FeedUtils.updateFollowStatus(fragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), feedPost.userId, followValue, new FollowCallback(fragment));
                return;
            case R.id.comment_lay:
                // The callback writes the count reported by the dialog back into this post at
                // index i.
                CommentFragment commentsDialog = new CommentFragment(new CommentCountCallback2(fragment, feedPost, i));
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", StringUtil.newBuilder("").append(feedPost.id).toString());
                bundle.putString("user_id", "" + feedPost.userId);
                // commentCount must be a plain integer string, or parseInt throws.
                bundle.putInt("comments", Integer.parseInt(feedPost.commentCount));
                commentsDialog.setArguments(bundle);
                commentsDialog.show(fragment.getParentFragmentManager(), "ok");
                return;

            case R.id.more_btn:
                PopupMenu menu = new PopupMenu(fragment.getContext(), v);
                // Item ids 1 to 4 must match the cases in PostMenuListener. Share and report are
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
                menu.setOnMenuItemClickListener(new PostMenuListener(fragment, feedPost, i));
                menu.show();
                return;
            default:
                return;
        }
    }
}
