/*
 * Click listener that lets several pause handlers share the player's one pause button.
 */
package app.ui.player;

import android.view.View;

/**
 * Forwards one click to every listener in player.pauseListeners, in that collection's
 * iteration order.
 */
public class PauseClickDispatcher implements View.OnClickListener {
    public final AudioPlayer player;

    public PauseClickDispatcher(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // An empty pauseListeners makes the click do nothing; every listener receives the same
        // clicked view.
        for (View.OnClickListener listener : player.pauseListeners) {
            listener.onClick(v);
        }
    }
}
