package app.ui;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Post callback that keeps nothing from the activity and does nothing when a post comes back.
 */
public class HomeNavigator implements app.feed.PostUpdateCallback {

    public HomeNavigator(HomeActivity activity) {
    }

    @Override
    public void onPostUpdated(FeedItem item) {
    }

}
