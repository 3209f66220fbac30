package app.adapter;

import app.feed.ProfileCallback;
import app.model2.FeedItem;

/**
 * Receives a loaded profile post and does nothing with it.
 */
public class PostSelectedCallback implements ProfileCallback {

    public PostSelectedCallback(BannerSliderAdapter bannerSliderAdapter) {

    }

    @Override
    public void onProfileLoaded(FeedItem post) {

    }
}
