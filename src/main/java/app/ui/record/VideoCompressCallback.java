/*
 * Handles the compressor's start, success and failure events for one picked video and updates the
 * upload screen to match. onStart shows the dialog given at construction, and either onSuccess or
 * onFail dismisses it, so the one dialog lasts for the whole compression. On success it sets the
 * activity's videoPath, resets the post mode and builds a new player for the screen's player view.
 */
package app.ui.record;

import android.app.ProgressDialog;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.vincent.videocompressor.VideoCompress;

import app.feed.AppPrefs;
import app.feed.FeedUtils;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

/**
 * Holds the activity, dialog and uri given at construction. None of them can be reassigned.
 * While the picked video is compressed the dialog shows; once done, the compressed file is the
 * post's video and the picked one plays in the screen's player.
 */
public class VideoCompressCallback implements VideoCompress.CompressListener {
	
	public final UploadActivity activity;
	public final Uri uri;
	public final ProgressDialog dialog;
	
	public VideoCompressCallback(UploadActivity activity, ProgressDialog dialog, Uri uri) {
		this.activity = activity;
		this.dialog = dialog;
		this.uri = uri;
	}

	@Override
	public void onStart() {
		dialog.show();
	}

	@Override
	public void onSuccess() {
		dialog.dismiss();
		// The name is fixed, so every successful compression points videoPath at the same file
		// under AppPrefs.MEDIA_DIR.
		activity.videoPath = AppPrefs.MEDIA_DIR + "agroindia_video.mp4";
		activity.resetPostMode(false);
		// A new player is built on every success. Only prepare() is called on it, so playback is
		// not requested here.
		activity.playerController = new SimpleExoPlayer.Builder(activity).build();
		activity.videoPlayerView.setPlayer(activity.playerController);
		activity.playerController.setMediaItem(MediaItem.fromUri(uri));
		activity.playerController.prepare();
	}

	@Override
	public void onFail() {
		dialog.dismiss();
		FeedUtils.showToast(activity, activity.getString(R.string.error));
	}

	/**
	 * Progress is ignored, so the dialog shows no percentage.
	 */
	@Override
	public void onProgress(float percent) {
	}
	
}
