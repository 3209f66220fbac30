/*
 * Takes the comment count reply as text, writes it onto the shared static feedItem and redraws the
 * video screen from it.
 */
package app.ui;

import app.feed.StringCallback;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoCommentCountCallback implements StringCallback {

    private final VideoPlayerActivity activity;

    public VideoCommentCountCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String commentCount) {
        // The comment count is stored on the static feedItem before populateUi runs.
        VideoPlayerActivity.feedItem.commentCount = commentCount;
        activity.populateUi();
    }

}
