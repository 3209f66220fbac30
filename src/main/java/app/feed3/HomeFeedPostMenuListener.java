/*
 * Acts on the choice made in a home-feed post's popup: share sheet, report toast, mark as sold, or
 * delete. The last two send FeedUtils requests whose StringCallback replies edit
 * HomeFeedFragment's static posts list and refresh its static adapter, so a load must have set
 * both before such a reply arrives. The post is found in the list by object identity at reply
 * time.
 */
package app.feed3;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Handles the popup built in showPostMenu. Item ids 1 to 4 match the ids added there.
 */
public class HomeFeedPostMenuListener
        implements PopupMenu.OnMenuItemClickListener {
    public final FeedItem post;
    public final HomeFeedFragment feed;
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                FeedUtils.openShareSheet(post, feed.getParentFragmentManager());
                break;
            case 2:
                FeedUtils.showReportToast(post.id, feed.getContext());
                break;
            // The post is marked only after the report request replies. Status "2" also keeps the
            // mark-sold entry out of the menu next time.
            case 3:
                FeedUtils.reportFeed(post, feed.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        post.status = "2";
                        // The post's index now, as the list may have changed since the menu opened.
                        int index = HomeFeedFragment.posts.indexOf(post);
                        if (index >= 0) {
                            // Removing and re-adding at the same index keeps the list order. If
                            // the post is no longer in the list (index -1), nothing is re-added,
                            // but the adapter is still refreshed.
                            HomeFeedFragment.posts.remove(index);
                            HomeFeedFragment.posts.add(index, post);
                        }
                        HomeFeedFragment.adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 4:
                // The row is removed only after the delete request replies, wherever the post
                // stands by then.
                FeedUtils.confirmDeleteFeed(post.id, feed.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // remove(Object) drops the first entry equal to post. If it is already
                        // gone, the list stays as it is and only the refresh runs.
                        HomeFeedFragment.posts.remove(post);
                        HomeFeedFragment.adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // Returns true for every item, so the click counts as handled even for unknown ids.
        return true;
    }

    public HomeFeedPostMenuListener(HomeFeedFragment feed, FeedItem post, int position) {
        this.feed = feed;
        this.post = post;
        this.position = position;
    }
}
