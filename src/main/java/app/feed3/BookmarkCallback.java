/*
 * Ignores the string reply it receives and keeps no reference to the fragment.
 */
package app.feed3;

import app.feed.StringCallback;

public class BookmarkCallback
        implements StringCallback {

    @Override
    public void onResponse(String response) {
    }

    public BookmarkCallback(HomeFeedFragment feed) {
    }
}
