/*
 * Switches the audio row to its busy look as soon as the download starts, hiding the play button
 * and showing the pause button.
 */
package app.feed.adapter;

import android.view.View;

import com.downloader.OnStartOrResumeListener;

/**
 * Start listener of the audio row's download (DownloadAudioClickListener): once the download
 * runs, the row shows its pause button in place of the play button.
 */
public class AudioDownloadStartListener implements OnStartOrResumeListener {
    public final AudioPostViewHolder holder;

    public AudioDownloadStartListener(AudioPostViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onStartOrResume() {
        // This also runs when a paused download resumes, restoring the pause button that
        // AudioDownloadPauseListener hid.
        holder.exoPlayButton.setVisibility(View.GONE);
        holder.exoPauseButton.setVisibility(View.VISIBLE);
    }
}
