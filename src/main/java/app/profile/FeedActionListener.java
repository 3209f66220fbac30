/*
 * Dispatches taps inside a profile feed row by the id of the tapped view. Like, bookmark and
 * follow first check the logged-in flag, update the post and redraw the list, then pass the change
 * to FeedUtils; without login they open the login screen. Comment taps either raise the count
 * locally or open a comment sheet whose callback writes the final count back. The more button
 * builds a menu whose item ids MoreMenuListener handles. Every branch works on the fragment's
 * posts list and adapter, so the fragment's view must already be created.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.app.ActivityOptionsCompat;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed2.CommentFragment;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;

public class FeedActionListener implements PostAdapter.OnPostActionListener {
        public final ProfileFeedFragment fragment;

        public FeedActionListener(ProfileFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPostAction(int position, FeedItem feedItem, View view) {
            switch (view.getId()) {
                case R.id.like_lay:
                    if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                        String state = "0";
                        // likeCount is parsed as an int, so it must hold digits. With liked "1"
                        // and likeCount "5", the count becomes "4" and liked "0"; any other liked
                        // value counts as not liked, so "5" becomes "6" and liked becomes "1".
                        if (feedItem.liked.equals("1"))
                            feedItem.likeCount = (Integer.parseInt(feedItem.likeCount) - 1) + "";
                        else {
                            feedItem.likeCount = (Integer.parseInt(feedItem.likeCount) + 1) + "";
                            state = "1";
                        }

                        // Removing and re-adding the same object at position leaves the list
                        // unchanged; the notify call is what redraws the row.
                        fragment.posts.remove(position);
                        feedItem.liked = state;
                        fragment.posts.add(position, feedItem);
                        fragment.feedAdapter.notifyDataSetChanged();

                        // Sent after the local change, so the row shows the new state before any
                        // reply arrives.
                        FeedUtils.sendLikeAction(fragment.getContext(), feedItem);
                    }
                    else
                        fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class), null);
                    break;
                case R.id.share_lay:
                    FeedUtils.openShareSheet(feedItem, fragment.getParentFragmentManager());
                    break;

                case R.id.comment_et:
                case R.id.add_comment_btn:
                    // Raises the count locally only, with no login check and no request made here.
                    feedItem.commentCount = (Integer.parseInt(feedItem.commentCount) + 1) + "";
                    fragment.posts.remove(position);
                    fragment.posts.add(position, feedItem);
                    fragment.feedAdapter.notifyDataSetChanged();
                    break;

                case R.id.comment_lay:
                    // The callback replaces commentCount with the sheet's response at this same
                    // position.
                    CommentFragment commentFragment = new CommentFragment(new CommentCallback(fragment, feedItem, position));
                    Bundle bundle = new Bundle();
                    bundle.putString("feed_id", feedItem.id + "");
                    bundle.putString("user_id", feedItem.userId + "");
                    // commentCount must parse as an int here as well.
                    bundle.putInt("comments", Integer.parseInt(feedItem.commentCount));
                    commentFragment.setArguments(bundle);
                    commentFragment.show(fragment.getParentFragmentManager(), "ok");
                    break;

                case R.id.more_btn:
                    PopupMenu popup = new PopupMenu(fragment.getContext(), view);
                    popup.getMenu().add(0, 1, 1, fragment.getString(R.string.share));
                    popup.getMenu().add(0, 2, 2, fragment.getString(R.string.report));
                    // Item ids 1 to 4 must match the cases in MoreMenuListener. The sold option
                    // appears only on the user's own post whose type contains "sell" and whose
                    // status is not "2"; delete appears on any of the user's own posts.
                    if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, fragment.getContext()).equals(feedItem.userId) && (feedItem.type.contains("sell") && !feedItem.status.equals("2")))
                        popup.getMenu().add(0, 3, 3, fragment.getString(R.string.selled));

                    if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, fragment.getContext()).equals(feedItem.userId))
                        popup.getMenu().add(0, 4, 4, fragment.getString(R.string.delete));

                    popup.setOnMenuItemClickListener(new MoreMenuListener(fragment, feedItem, position));
                    popup.show();
                    break;
                case R.id.bookmark_lay:
                    if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                        String saved = "0";
                        // "0" becomes "1", and any other value becomes "0".
                        if (feedItem.bookmarkStatus.equals("0"))
                            saved = "1";

                        fragment.posts.remove(position);
                        feedItem.bookmarkStatus = saved;
                        fragment.posts.add(position, feedItem);
                        fragment.feedAdapter.notifyDataSetChanged();

                        // Passes the new value along with the stored user id and the post id.
                        FeedUtils.updateFeedStatus(fragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""),
                                feedItem.id, saved, new BookmarkCallback(fragment));
                    }
                    else
                        fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class), null);
                    break;
                case R.id.follow_btn:
                    if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                        String followState = "0";
                        if (feedItem.followStatus.equals("0"))
                            followState = "1";

                        fragment.posts.remove(position);
                        // Only this row's followStatus changes, even if other rows show posts by
                        // the same user.
                        feedItem.followStatus = followState;
                        fragment.posts.add(position, feedItem);
                        fragment.feedAdapter.notifyDataSetChanged();

                        FeedUtils.updateFollowStatus(fragment.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""),
                                feedItem.userId, followState, new FollowCallback(fragment));
                    }
                    else
                        fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class), null);
                    break;
                case R.id.user_name:
                case R.id.user_bio:
                case R.id.user_pic:
                    // All three user views open the same profile screen with the author's id, name
                    // and picture, using a scale-up animation from the tapped view.
                    Intent intent=new Intent(fragment.getContext(), ProfileActivity.class);
                    intent.putExtra(AppPrefs.KEY_USER_ID, feedItem.userId);
                    intent.putExtra(AppPrefs.KEY_USER_NAME, feedItem.userName);
                    intent.putExtra(AppPrefs.KEY_PROFILE_PIC, feedItem.userImage);
                    fragment.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
                    break;
            }
        }
    }
