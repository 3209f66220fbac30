package app.profile;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Handles the overflow menu. Item ids 1 to 4 are the ones FeedActionListener adds, so both places
 * must change together.
 */
public class MoreMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FeedItem post;
    public final int position;
    public final ProfileFeedFragment fragment;

    public MoreMenuListener(ProfileFeedFragment fragment, FeedItem post, int position) {
        this.fragment = fragment;
        this.post = post;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                FeedUtils.openShareSheet(post, fragment.getParentFragmentManager());
                break;
            case 2:
                FeedUtils.showReportToast(post.id, fragment.getContext());
                break;
            case 3:
                FeedUtils.reportFeed(post, fragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // status "2" also keeps the sold option out of the next menu for this
                        // post.
                        post.status = "2";
                        // The post's index now, as the list may have changed since the menu opened.
                        int index = fragment.posts.indexOf(post);
                        if (index >= 0) {
                            fragment.posts.remove(index);
                            fragment.posts.add(index, post);
                        }
                        fragment.feedAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 4:
                // The row is removed only once the callback responds, wherever the post stands by
                // then.
                FeedUtils.confirmDeleteFeed(post.id, fragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        fragment.posts.remove(post);
                        fragment.feedAdapter.notifyDataSetChanged();
                    }
                });

                break;

        }
        // Every click is reported as consumed, including unknown ids.
        return true;
    }
}
