/*
 * Pauses the player's media when a click arrives while it is playing, then shows the play button
 * and hides the pause button. A missing player, or one that is already paused, is left alone.
 */
package app.ui.player;

import android.media.MediaPlayer;
import android.view.View;

public class PauseClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public PauseClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
                if (player.playButton != null)
                    player.playButton.setVisibility(View.VISIBLE);
                if (player.pauseButton != null)
                    player.pauseButton.setVisibility(View.GONE);
            }
        }
    }
}
