/*
 * Close button handler that asks the activity's ad manager to show an interstitial tagged
 * "VideoPlayer", then finishes the player activity.
 */
package app.ui;

import android.view.View;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoCloseClickListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public VideoCloseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adManager.showInterstitial("VideoPlayer");
        activity.finish();
    }

}
