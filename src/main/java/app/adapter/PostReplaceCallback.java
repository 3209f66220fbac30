/*
 * Receives an edited post and swaps it into the static HomeFeedFragment.posts list at the index
 * captured when the row was bound. It then asks the feed to refresh.
 */
package app.adapter;

import app.feed.PostUpdateCallback;
import app.feed3.HomeFeedFragment;
import app.model2.FeedItem;

public class PostReplaceCallback implements PostUpdateCallback {
    public final int position;


    public PostReplaceCallback(PostAdapter.PostViewHolder holder, int position) {
        this.position = position;
    }

    @Override
    public void onPostUpdated(FeedItem updatedItem) {
        // Replaces the post at the captured index in the shared list. The index must still be in
        // range.
        HomeFeedFragment.posts.remove(position);
        // Adding at the same index keeps the order. For example, removing index 3 shifts the later
        // posts down, and adding at 3 puts the new post back in that slot.
        HomeFeedFragment.posts.add(position, updatedItem);
        HomeFeedFragment.refreshFeed();
    }
}
