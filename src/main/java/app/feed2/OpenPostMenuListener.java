/*
 * Acts on the popup menu of the open post, always using the static currentPost from
 * OpenPostFragment rather than a post passed in. The fragment is kept only for its fragment
 * manager and context.
 */
package app.feed2;

import static app.feed2.OpenPostFragment.currentPost;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;

/**
 * Ids 1 and 2 come from the popup built in bindPost. Id 1 repeats the share action and id 2
 * reports the post. Every id is reported as handled.
 */
public class OpenPostMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final OpenPostFragment fragment;

    public OpenPostMenuListener(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                // currentPost is read at click time, so it must be set before the menu is shown.
                FeedUtils.openShareSheet(currentPost, fragment.getParentFragmentManager());
                break;
            case 2:
                FeedUtils.showReportToast(currentPost.id, fragment.getContext());
                break;
        }
        return true;
    }
}
