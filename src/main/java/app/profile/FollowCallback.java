/*
 * Given to the follow update request as its response callback; onResponse changes no state.
 */
package app.profile;

import app.feed.StringCallback;

public class FollowCallback implements StringCallback {

    public FollowCallback(ProfileFeedFragment fragment) {

    }

    @Override
    public void onResponse(String response) {

    }
}
