/*
 * Toggles the video player between fullscreen and normal view, using the activity's isFullscreen
 * flag as the only record of state. Each click reads the flag, then sets the video layout height,
 * the button icon and the requested orientation together, and finally flips the flag. This keeps
 * those three settings matching the flag.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoFullscreenToggleListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public VideoFullscreenToggleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean isFullScreen = activity.isFullscreen;
        ViewGroup.LayoutParams params = activity.videoLayout.getLayoutParams();

        // The flag holds the current mode, so true leads to the exit path: a fixed 650 pixel
        // height and portrait orientation.
        if (isFullScreen) {

            // switch to non-fullscreen
            params.height = 650;
            activity.fullscreenButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.exo_controls_fullscreen_enter));
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Flipping the flag only after the view changes means the next click always reverses
            // what this one set.
            activity.isFullscreen = false;

        } else {

            // switch to fullscreen
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.fullscreenButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.exo_controls_fullscreen_exit));
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            activity.isFullscreen = true;

        }

    }

}
