/*
 * Turns the downloaded file into playback with MediaPlayer and keeps the row's audio controls in
 * step with it. The player and the tick Runnable are the state shared by the button handlers, the
 * completion listener and showPlaying. showPlaying reposts tick every half second while audio
 * plays, so the seek bar and the time text advance without a separate timer thread.
 */
package app.feed.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import kisan.helper.mandibhaw.R;

/**
 * End of the audio row's download (DownloadAudioClickListener). Pairs the row with a context; both
 * are final and set only in the constructor. A finished download closes the loading dialog and
 * plays the file in the row: duration, position and seek bar follow the playback, and the play and
 * pause buttons then resume and pause it. A failed one closes the dialog and says so.
 */
public class AudioDownloadListener implements OnDownloadListener {
    public final AudioPostViewHolder holder;
    public final Context context;
    /**
     * Null until onDownloadComplete succeeds. tick and the button handlers rely on it being set,
     * which holds because they are only installed or posted after it is assigned.
     */
    private MediaPlayer player;
    /**
     * This re-enters showPlaying(true), which posts this same Runnable again. It keeps looping
     * until playback stops or a pause removes it.
     */
    private final Runnable tick = () -> {
        if (player.isPlaying()) {
            showPlaying(true);
        }
    };

    public AudioDownloadListener(AudioPostViewHolder holder, Context context){
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onDownloadComplete() {
        FeedUtils.hideLoading();
        player = MediaPlayer.create(context,
                Uri.fromFile(new File(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3")));
        // MediaPlayer.create returns null when the file cannot be prepared. That case reuses the
        // error path with a null Error, which onError never reads.
        if (player == null) {
            onError(null);
            return;
        }
        // getDuration is in milliseconds and formatElapsedTime takes seconds. For example, 125000
        // ms becomes 125 s and is shown as 2:05.
        holder.exoDuration.setText(DateUtils.formatElapsedTime(player.getDuration() / 1000));
        // The seek bar now counts milliseconds, replacing the byte scale that the progress
        // listener set during the download.
        holder.exoProgress.setMax(player.getDuration());
        holder.exoPlayButton.setOnClickListener(v -> {
            player.start();
            showPlaying(true);
        });
        holder.exoPauseButton.setOnClickListener(v -> {
            player.pause();
            showPlaying(false);
        });
        // At the end of playback the buttons flip back to play; pressing play after completion
        // starts the audio from the beginning.
        player.setOnCompletionListener(mp -> showPlaying(false));
        player.start();
        showPlaying(true);
    }

    @Override
    public void onError(Error error) {
        FeedUtils.hideLoading();
        holder.exoPlayButton.setVisibility(View.VISIBLE);
        holder.exoPauseButton.setVisibility(View.GONE);
        FeedUtils.showToast(context, context.getString(R.string.audio_not_loaded));
    }

    /**
     * Swaps play and pause, and while playing moves position and seek bar on every half second.
     */
    private void showPlaying(boolean playing) {
        holder.exoPlayButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        holder.exoPauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        // Position and bar share the millisecond scale. For example, at 61500 ms the bar sits at
        // 61500 and the text reads 1:01.
        holder.exoProgress.setProgress(player.getCurrentPosition());
        holder.exoPosition.setText(DateUtils.formatElapsedTime(player.getCurrentPosition() / 1000));
        // Removing first keeps at most one pending tick, so repeated play presses do not stack
        // updates, and a pause leaves none pending.
        holder.exoProgress.removeCallbacks(tick);
        if (playing) {
            holder.exoProgress.postDelayed(tick, 500);
        }
    }
}
