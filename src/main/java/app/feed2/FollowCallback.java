/*
 * Takes a tag feed fragment and string responses, but does nothing with either.
 */
package app.feed2;

import app.feed.StringCallback;

public class FollowCallback implements StringCallback {
    public FollowCallback(TagFeedFragment feedFragment) {
    }

    @Override
    public void onResponse(String msg) {
    }
}
