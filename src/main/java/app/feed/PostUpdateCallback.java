/*
 * One-method callback: the implementer receives the possibly edited FeedItem back.
 */
package app.feed;

import app.model2.FeedItem;

/**
 * Receives the post that an opened post screen hands back when it closes.
 */
public interface PostUpdateCallback {
    void onPostUpdated(FeedItem post);
}
