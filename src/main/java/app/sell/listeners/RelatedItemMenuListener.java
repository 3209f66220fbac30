/*
 * Handles the popup menu for a related post through fixed item ids 1 to 3: share, report, and
 * delete after confirmation. Each action works on the static OpenRelatedActivity.currentPost.
 */
package app.sell.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

public class RelatedItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final OpenRelatedActivity activity;
    public final PopupMenu menu;

    public RelatedItemMenuListener(OpenRelatedActivity activity, PopupMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1 :
                FeedUtils.openShareSheet(OpenRelatedActivity.currentPost, activity.getSupportFragmentManager());
                break;
            case 2 :
                FeedUtils.showReportToast(OpenRelatedActivity.currentPost.id, activity);
                break;

            case 3 :
                FeedUtils.confirmDeleteFeed(OpenRelatedActivity.currentPost.id, activity, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Called once confirmDeleteFeed reports a response; the post is removed
                        // from the activity's list, then the adapter redraws.
                        activity.relatedPosts.remove(OpenRelatedActivity.currentPost);
                        // tell the adapter's observers that the data set changed
                        activity.moreAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // Returns true for every id, unknown ones included, so the click counts as handled.
        return true;
    }
}
