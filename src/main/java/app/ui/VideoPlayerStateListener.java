/*
 * Keeps the video activity's progress bar and player controls matching ExoPlayer's playback state.
 * Buffering shows the progress bar and the controller, so the user sees that playback is waiting.
 * Reaching ready hides both again. Idle and ended states change neither view, so whatever was last
 * shown stays on screen.
 */
package app.ui;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import kisan.helper.mandibhaw.VideoPlayerActivity;

/**
 * Player event listener. Only state changes delivered to onPlayerStateChanged are acted on; every
 * other event is ignored.
 */
public class VideoPlayerStateListener implements Player.EventListener {

    private final VideoPlayerActivity activity;

    public VideoPlayerStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * playWhenReady is not checked, so a paused player that reaches the ready state still hides
     * the progress bar and the controller.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if (playbackState == Player.STATE_BUFFERING) {

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.playerView.showController();

        } else if (playbackState == Player.STATE_READY) {

            activity.progressBar.setVisibility(View.GONE);
            activity.playerView.hideController();

        }

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    /**
     * Two onTimelineChanged overloads are present, one with a manifest argument and one without,
     * and both do nothing, so whichever one the player calls has no effect.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

}
