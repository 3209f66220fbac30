/*
 * Receives the answer to a follow status update and ignores both that answer and the fragment it
 * is given.
 */
package app.feed3;

import app.feed.StringCallback;

public class FollowResultCallback implements StringCallback {
    public FollowResultCallback(VideoFeedFragment videoFragment) {
    }

    @Override
    public void onResponse(String response) {
    }
}
