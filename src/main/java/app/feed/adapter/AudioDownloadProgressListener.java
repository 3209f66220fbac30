/*
 * Mirrors the download's byte count on the row's seek bar. An unknown total (zero or less) leaves
 * the bar unchanged.
 */
package app.feed.adapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Progress listener of the audio row's download (DownloadAudioClickListener): the row's seek bar
 * shows the bytes read so far, when the server gave the length.
 */
public class AudioDownloadProgressListener implements OnProgressListener {
    public final AudioPostViewHolder holder;

    public AudioDownloadProgressListener(AudioPostViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onProgress(Progress progress) {
        if (progress.totalBytes > 0) {
            // The bar measures bytes here. For example, 300000 of 1200000 bytes shows it a quarter
            // full. onDownloadComplete later resets its max to the duration in milliseconds.
            holder.exoProgress.setMax((int) progress.totalBytes);
            holder.exoProgress.setProgress((int) progress.currentBytes);
        }
    }
}
