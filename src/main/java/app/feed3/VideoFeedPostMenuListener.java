/*
 * Carries out the chosen entry of a video-feed post's popup: share sheet, report toast, sold
 * request, or delete after confirmation. Only the delete reply changes state: it removes the item
 * from VideoFeedFragment's static list and refreshes its static adapter. The sold reply only shows
 * the server's text and leaves the item as it was.
 */
package app.feed3;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Handles the post menu. Item ids 1 to 4 match those added in VideoFeedFragment.showFeedMenu.
 */
public class VideoFeedPostMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoFeedFragment videoFragment;
    public final FeedItem feedItem;
    public final int position;

    public VideoFeedPostMenuListener(VideoFeedFragment videoFragment, FeedItem feedItem, int position) {
        this.videoFragment = videoFragment;
        this.feedItem = feedItem;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // This opens the same share sheet as the share button in the row.
            case 1:
                FeedUtils.openShareSheet(feedItem, videoFragment.getParentFragmentManager());
                break;
            case 2:
                FeedUtils.showReportToast(feedItem.id, videoFragment.getContext());
                break;
            case 3:
                // Id 3 (the selled entry) is offered only to the owner of a sell post whose status
                // is not "2". The server's response text is shown as a toast.
                FeedUtils.reportFeed(feedItem, videoFragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike the home feed, the status is not set to "2" here, so the list
                        // keeps showing the post unchanged.
                        FeedUtils.showToast(videoFragment.getContext(), response);
                    }
                });
                break;
            case 4:
                // After the delete response, the item is removed wherever it stands by then.
                FeedUtils.confirmDeleteFeed(feedItem.id, videoFragment.getContext(), new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The item is matched by object, so the captured position plays no part.
                        // Removing an item that is already gone changes nothing.
                        VideoFeedFragment.feedItems.remove(feedItem);
                        VideoFeedFragment.feedAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // Always reports the click as handled, including for unknown ids.
        return true;
    }
}
