/*
 * Carries out the choices from the more popup that TagFeedActionListener builds for one post:
 * share, report, mark as sold and delete. Share and report act at once. Sold and delete send a
 * request and update fragment.posts and the adapter only in their reply callbacks.
 */
package app.feed2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Handles the more-menu choices for one post. position is the post's index in fragment.posts when
 * the menu was opened; the replies look the post up again, as the list may have changed.
 */
public class TagFeedPostMenuListener implements PopupMenu.OnMenuItemClickListener {
    public TagFeedPostMenuListener(TagFeedFragment fragment, FeedItem post, int position) {
        this.fragment = fragment;
        this.post = post;
        this.position = position;
    }

    public final TagFeedFragment fragment;
    public final FeedItem post;
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Id 3 is the owner-only sold option. On response the status becomes "2", which keeps
            // that option off later menus for this post.
            case 3:
                // The sold request goes through FeedUtils.reportFeed with the whole post, and the
                // post's status changes only after the reply.
                FeedUtils.reportFeed(post, fragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String msg) {
                        post.status = "2";
                        // The post's index now, as the list may have changed since the menu opened.
                        int index = fragment.posts.indexOf(post);
                        if (index >= 0) {
                            fragment.posts.remove(index);
                            fragment.posts.add(index, post);
                        }
                        // The list is redrawn even when the post is no longer in it.
                        fragment.adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 4:
                // Only the post id is passed to the delete call.
                FeedUtils.confirmDeleteFeed(post.id, fragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String msg) {
                        // The entry is removed only once the delete request responds, wherever
                        // it stands by then.
                        fragment.posts.remove(post);
                        fragment.adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                // Report only shows a toast with the post id, and no list change follows.
                FeedUtils.showReportToast(post.id, fragment.getContext());
                break;
            case 1:
                FeedUtils.openShareSheet(post, fragment.getParentFragmentManager());
                break;
            default:
                break;
        }
        // Returning true marks every click as handled, including ids not listed.
        return true;
    }
}
