package app.feed;

import app.model2.FeedItem;

/**
 * Receives one loaded profile as a FeedItem.
 */
public interface ProfileCallback {
    void onProfileLoaded(FeedItem profileItem);
}
