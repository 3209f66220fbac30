/*
 * Accepts a tag feed fragment and string responses, and acts on neither.
 */
package app.feed2;

import app.feed.StringCallback;

public class BookmarkCallback implements StringCallback {
    public BookmarkCallback(TagFeedFragment feedFragment) {
    }

    @Override
    public void onResponse(String msg) {
    }
}
