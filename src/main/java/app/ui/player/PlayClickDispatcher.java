/*
 * Click listener that lets several play handlers share the player's one play button.
 */
package app.ui.player;

import android.view.View;

/**
 * Forwards one click to every listener in player.playListeners, in that collection's iteration
 * order.
 */
public class PlayClickDispatcher implements View.OnClickListener {
    public final AudioPlayer player;

    public PlayClickDispatcher(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // An empty playListeners makes the click do nothing; every listener receives the same
        // clicked view.
        for (View.OnClickListener listener : player.playListeners) {
            listener.onClick(v);
        }
    }
}
