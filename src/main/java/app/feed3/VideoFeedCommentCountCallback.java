/*
 * Applies a comment count returned by the comment sheet to one video-feed item and refreshes the
 * shared static adapter.
 */
package app.feed3;

import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Receives a new comment count from the comment sheet and writes it into the item at position.
 */
public class VideoFeedCommentCountCallback implements StringCallback {
    public final FeedItem feedItem;
    public final int position;

    public VideoFeedCommentCountCallback(VideoFeedFragment videoFragment, FeedItem feedItem, int position) {
        this.feedItem = feedItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        // Stored exactly as received, so it must be a decimal number for later parseInt calls.
        feedItem.commentCount = response;
        // This replaces the entry at the captured position, so the list must not have shifted
        // since the sheet opened.
        VideoFeedFragment.feedItems.remove(position);
        VideoFeedFragment.feedItems.add(position, feedItem);
        VideoFeedFragment.feedAdapter.notifyDataSetChanged();
    }
}
