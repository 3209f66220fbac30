package app.ui.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the audio player library class (an AudioWife-like player) whose click and seek
 * listeners the tree holds in app.ui.player; no registry serves that library.
 * Plays one audio file with a play view, a pause view, a seek bar and two time texts (elapsed and
 * total). A click on the play view runs every listener in playListeners (PlayClickListener
 * first), one on the pause view every listener in pauseListeners (PauseClickListener
 * first). While playing, the seek bar and the elapsed text follow the position every 100 ms.
 */
public class AudioPlayer {

    /** The one player the screens share. */
    public static AudioPlayer instance;

    public MediaPlayer mediaPlayer;
    public View playButton, pauseButton;
    public SeekBar seekBar;
    public TextView runtimeView, totalTimeView;
    public final List<View.OnClickListener> playListeners = new ArrayList<>();
    public final List<View.OnClickListener> pauseListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 100);
            }
        }
    };

    /** Drops the file played before and prepares this one. */
    public void init(Context context, Uri uri) {
        if (mediaPlayer != null) {
            handler.removeCallbacks(follow);
            mediaPlayer.release();
        }
        playListeners.clear();
        pauseListeners.clear();
        mediaPlayer = MediaPlayer.create(context, uri);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                handler.removeCallbacks(follow);
                updateProgress(0);
                show(playButton, pauseButton);
            }
        });
    }

    public void setPlayView(View view) {
        playButton = view;
        playListeners.add(new PlayClickListener(this));
        view.setOnClickListener(new PlayClickDispatcher(this));
    }

    public void setPauseView(View view) {
        pauseButton = view;
        pauseListeners.add(new PauseClickListener(this));
        view.setOnClickListener(new PauseClickDispatcher(this));
    }

    public void setSeekBar(SeekBar bar) {
        seekBar = bar;
        bar.setMax(mediaPlayer.getDuration());
        bar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public void setRuntimeView(TextView view) {
        runtimeView = view;
        updateProgress(0);
    }

    public void setTotalTimeView(TextView view) {
        totalTimeView = view;
        view.setText(time(mediaPlayer.getDuration()));
    }

    public void play() {
        mediaPlayer.start();
        show(pauseButton, playButton);
        handler.post(follow);
    }

    /** Shows the position (ms) on the seek bar and the elapsed text. */
    public void updateProgress(int position) {
        if (seekBar != null) seekBar.setProgress(position);
        if (runtimeView != null) runtimeView.setText(time(position));
    }

    private static void show(View shown, View hidden) {
        if (shown != null) shown.setVisibility(View.VISIBLE);
        if (hidden != null) hidden.setVisibility(View.GONE);
    }

    private static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
