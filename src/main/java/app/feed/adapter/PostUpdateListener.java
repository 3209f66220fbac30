/*
 * Receives an edited post and puts it into HomeFeedFragment's shared static list at the saved
 * position, then redraws the feed.
 */
package app.feed.adapter;

import app.feed.PostUpdateCallback;
import app.feed3.HomeFeedFragment;
import app.model2.FeedItem;

public class PostUpdateListener implements PostUpdateCallback {
    public final int position;

    public PostUpdateListener(TextBackgroundPostViewHolder holder, int position) {
        this.position = position;
    }

    @Override
    public void onPostUpdated(FeedItem result) {
        // Removing and re-adding at one index swaps the entry in place; the stored position must
        // still point at the same post.
        HomeFeedFragment.posts.remove(position);
        HomeFeedFragment.posts.add(position, result);
        HomeFeedFragment.refreshFeed();
    }
}
