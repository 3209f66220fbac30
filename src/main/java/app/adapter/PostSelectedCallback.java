package app.adapter;

import app.feed.PostUpdateCallback;
import app.model2.FeedItem;

/**
 * Receives a loaded profile post and does nothing with it.
 */
public class PostSelectedCallback implements PostUpdateCallback {

    public PostSelectedCallback(BannerSliderAdapter bannerSliderAdapter) {

    }

    @Override
    public void onPostUpdated(FeedItem post) {

    }
}
