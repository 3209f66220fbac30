package app.ui;

import app.feed.StringCallback;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoLoadErrorListener implements StringCallback {

    private final VideoPlayerActivity activity;

    public VideoLoadErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String error) {
        // The error text is ignored; any failure just refreshes the UI.
        VideoPlayerActivity.refreshUi(activity);
    }

}
