/*
 * Redraws the open post once the server answers a bookmark change, whatever the response text
 * says.
 */
package app.feed2;

import app.feed.StringCallback;

public class BookmarkRefreshCallback implements StringCallback {
    public final OpenPostFragment fragment;

    public BookmarkRefreshCallback(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.bindPost();
    }
}
