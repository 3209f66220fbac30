/*
 * Puts the audio row's controls back in their idle state when the download pauses, so no pause
 * button shows for a download that is not running.
 */
package app.feed.adapter;

import android.view.View;

import com.downloader.OnPauseListener;

/**
 * Pause listener of the audio row's download (DownloadAudioClickListener): a paused download
 * gives the row its play button back.
 */
public class AudioDownloadPauseListener implements OnPauseListener {
    public final AudioPostViewHolder holder;

    public AudioDownloadPauseListener(AudioPostViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onPause() {
        holder.exoPlayButton.setVisibility(View.VISIBLE);
        holder.exoPauseButton.setVisibility(View.GONE);
    }
}
