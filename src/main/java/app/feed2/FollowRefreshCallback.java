/*
 * Redraws the open post once the server answers a follow change, ignoring the response text
 * itself.
 */
package app.feed2;

import app.feed.StringCallback;

public class FollowRefreshCallback implements StringCallback {
    public final OpenPostFragment fragment;

    public FollowRefreshCallback(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.bindPost();
    }
}
