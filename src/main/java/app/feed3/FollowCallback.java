/*
 * Takes a string reply and discards it, storing nothing from its constructor.
 */
package app.feed3;

import app.feed.StringCallback;

public class FollowCallback
        implements StringCallback {
    @Override
    public void onResponse(String response) {
    }

    public FollowCallback(HomeFeedFragment feed) {

    }
}
