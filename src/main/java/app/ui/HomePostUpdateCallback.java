/*
 * Lets the home screen supply a PostUpdateCallback where one is required, without reacting to
 * updated posts.
 */
package app.ui;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Post callback that keeps nothing from the activity and does nothing when a post comes back.
 */
public class HomePostUpdateCallback implements app.feed.PostUpdateCallback {

    public HomePostUpdateCallback(HomeActivity activity) {
    }

    @Override
    public void onPostUpdated(FeedItem item) {
    }

}
