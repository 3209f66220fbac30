/*
 * Popup menu handler for a sell item: id 1 opens the share sheet, id 2 shows the report toast and
 * id 3 sends a feed report. All three read the static SellItemFragment.currentItem, so it must be
 * set before the popup is shown.
 */
package app.sell.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;

public class SellItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SellItemFragment owner;

    public SellItemMenuListener(SellItemFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids 1 to 3 must match the popup built for the sell item; each action uses the static
        // SellItemFragment.currentItem.
        switch (menuItem.getItemId()) {
            case 1 :
                // getParentFragmentManager() throws when the fragment is no longer attached, so
                // the owner must still be attached when the item is tapped.
                FeedUtils.openShareSheet(SellItemFragment.currentItem, owner.getParentFragmentManager());
                break;
            case 2 :
                FeedUtils.showReportToast(SellItemFragment.currentItem.id, owner.getContext());
                break;
            case 3 :
                // The response is ignored, so nothing on screen changes after this call.
                FeedUtils.reportFeed(SellItemFragment.currentItem, owner.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                    }
                });
                break;
        }
        // Returns true for every id, so the click is always consumed.
        return true;
    }
}
