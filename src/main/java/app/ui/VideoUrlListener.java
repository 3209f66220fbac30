package app.ui;

import app.feed.StringCallback;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoUrlListener implements StringCallback {

    private final VideoPlayerActivity activity;

    public VideoUrlListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url) {
        // The URL is stored on the static currentVideo before populateUi runs.
        VideoPlayerActivity.currentVideo.url = url;
        activity.populateUi();
    }

}
