/*
 * Bookmark reply handler for the video player. It refreshes the screen through the static
 * refreshUi, passing the activity held since construction.
 */
package app.ui;

import app.feed.StringCallback;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoBookmarkCallback implements StringCallback {

    private final VideoPlayerActivity activity;

    public VideoBookmarkCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The answer is not read; any answer refreshes the screen.
        VideoPlayerActivity.refreshUi(activity);
    }

}
