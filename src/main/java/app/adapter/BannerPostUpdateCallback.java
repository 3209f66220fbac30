/*
 * A PostUpdateCallback with empty methods: the constructor ignores its adapter, and the
 * handed-back post is dropped.
 */
package app.adapter;

import app.feed.PostUpdateCallback;
import app.model2.FeedItem;

/**
 * Receives the post that a banner's post screen hands back, and does nothing with it.
 */
public class BannerPostUpdateCallback implements PostUpdateCallback {

    public BannerPostUpdateCallback(BannerSliderAdapter bannerSliderAdapter) {

    }

    @Override
    public void onPostUpdated(FeedItem post) {

    }
}
