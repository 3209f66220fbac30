/*
 * Starts playback on the held player whenever the view it is attached to is clicked.
 */
package app.ui.player;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public PlayClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.play();
    }
}
