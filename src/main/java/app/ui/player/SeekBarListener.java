/*
 * Moves playback when the user lets go of a seek bar. Progress and touch-start events do nothing,
 * so a drag seeks only once.
 */
package app.ui.player;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayer player;

    public SeekBarListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress value goes straight to seekTo, which takes milliseconds, so the bar's range
        // must be in milliseconds too.
        player.mediaPlayer.seekTo(seekBar.getProgress());
        player.updateProgress(seekBar.getProgress());
    }
}
