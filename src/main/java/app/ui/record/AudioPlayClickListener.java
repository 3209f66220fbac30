package app.ui.record;

import android.net.Uri;
import android.view.View;

import app.feed.AppPrefs;

import app.ui.player.a_2;

import kisan.helper.mandibhaw.Uploads.UploadActivity;

public class AudioPlayClickListener implements View.OnClickListener {

	public final UploadActivity activity;
	
	@Override
	public void onClick(View v) {
		// One a_2 instance is kept in a_2.m and reused across clicks.
		if(a_2.m == null)
			a_2.m = new a_2();
		
		a_2 player = a_2.m;
		// Must match the path RecordFragment stores in audioPath.
		player.a(activity, Uri.parse(AppPrefs.audioDir + "agroindia_audio.mp3"));
		player.d(activity.playButton);
		player.e(activity.recordSeekBar);
		player.f = activity.currentProgressText;
		player.g(0);
		player.f(activity.fileLengthText);
		player.c(activity.pauseButton);
		// Called last, after the uri and every view have been handed over.
		player.b();
	}

	public AudioPlayClickListener(UploadActivity activity) {
		this.activity = activity;
	}
}
