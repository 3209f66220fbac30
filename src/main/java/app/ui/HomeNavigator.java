package app.ui;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Profile callback that keeps nothing from the activity and does nothing when a profile loads.
 */
public class HomeNavigator implements app.feed.ProfileCallback {

    public HomeNavigator(HomeActivity activity) {
    }

    @Override
    public void onProfileLoaded(FeedItem item) {
    }

}
