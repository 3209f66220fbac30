/*
 * Given to the bookmark update request as its response callback; onResponse changes no state.
 */
package app.profile;

import app.feed.StringCallback;

public class BookmarkCallback implements StringCallback {

    public BookmarkCallback(ProfileFeedFragment fragment) {

    }

    @Override
    public void onResponse(String response) {

    }
}
