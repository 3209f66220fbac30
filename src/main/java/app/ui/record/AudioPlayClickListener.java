/*
 * On click, plays the recorded audio file from MEDIA_DIR through one shared AudioPlayer. Before
 * play, it attaches the upload screen's play, pause, seek bar and time views to the player.
 */
package app.ui.record;

import android.net.Uri;
import android.view.View;

import app.feed.AppPrefs;

import app.ui.player.AudioPlayer;

import kisan.helper.mandibhaw.Uploads.UploadActivity;

public class AudioPlayClickListener implements View.OnClickListener {

	/**
	 * The activity's view fields are read at click time, so they must be set first; RecordFragment
	 * assigns them before attaching this listener.
	 */
	public final UploadActivity activity;
	
	@Override
	public void onClick(View v) {
		// One AudioPlayer instance is kept in AudioPlayer.instance and reused across clicks.
		if(AudioPlayer.instance == null)
			AudioPlayer.instance = new AudioPlayer();
		
		AudioPlayer player = AudioPlayer.instance;
		// init and every view setter run on each click, even when the shared instance already
		// exists, and play comes last.
		player.init(activity, Uri.parse(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3"));
		player.setPlayView(activity.playButton);
		player.setSeekBar(activity.recordSeekBar);
		player.setRuntimeView(activity.currentProgressText);
		player.setTotalTimeView(activity.fileLengthText);
		player.setPauseView(activity.pauseButton);
		player.play();
	}

	public AudioPlayClickListener(UploadActivity activity) {
		this.activity = activity;
	}
}
