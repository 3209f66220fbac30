/*
 * Receives the answer to a bookmark status update and ignores both that answer and the fragment it
 * is given.
 */
package app.feed3;

import app.feed.StringCallback;

public class BookmarkResultCallback implements StringCallback {
    public BookmarkResultCallback(VideoFeedFragment videoFragment) {
    }

    @Override
    public void onResponse(String response) {
    }
}
