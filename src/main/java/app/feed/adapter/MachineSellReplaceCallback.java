/*
 * Writes an updated post back into the home feed: it replaces the entry in HomeFeedFragment's
 * static posts list at the position captured when MachineSellClickListener built it, then asks the
 * feed to refresh.
 */
package app.feed.adapter;

import app.feed.PostUpdateCallback;
import app.feed3.HomeFeedFragment;
import app.model2.FeedItem;

public class MachineSellReplaceCallback implements PostUpdateCallback {
    public final int position;

    public MachineSellReplaceCallback(MachineSellViewHolder holder, int position) {
        this.position = position;
    }

    @Override
    public void onPostUpdated(FeedItem feedItem) {
        // Removing and then inserting at the same index swaps the post in place. List size and
        // order are kept.
        HomeFeedFragment.posts.remove(position);
        HomeFeedFragment.posts.add(position, feedItem);
        HomeFeedFragment.refreshFeed();
    }
}
