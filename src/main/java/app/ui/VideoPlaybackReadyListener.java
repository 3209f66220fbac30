/*
 * Starts YouTube playback once the player reports it is ready, loading the activity's videoUrl.
 * Loading is placed in onReady because that callback is where the YouTubePlayer instance is handed
 * to this listener.
 */
package app.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoPlaybackReadyListener extends AbstractYouTubePlayerListener {

    private final VideoPlayerActivity activity;

    public VideoPlaybackReadyListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // Once the player is ready, the video loads and starts at 0.0F.
        youTubePlayer.loadVideo(activity.videoUrl, 0.0F);
    }

}
