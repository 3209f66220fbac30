/*
 * A bottom sheet whose single button toggles audio recording on and off. Start makes the media
 * folder if needed, runs the chronometer with a RecordTimerListener that animates the status dots,
 * and starts RecordingService. Stop dismisses the sheet and sets up UploadActivity's compose views
 * for an audio post. It then wires the player controls to the file in MEDIA_DIR and stops the
 * service. The callback must be an UploadActivity.RecordListener, because stop reads its activity
 * field.
 */
package app.ui.record;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import app.feed.AppPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Uploads.RecordingService;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

public class RecordFragment extends BottomSheetDialogFragment {
    public ImageButton recordButton;
    /**
     * Tells which dot count the status text shows on the next tick; RecordTimerListener cycles it.
     */
    public int dotPhase = 0;
    /**
     * True means the next click starts recording. It is flipped after every onRecord call.
     */
    public boolean readyToRecord = true;
    public Chronometer chronometer = null;
	public int elapsedTicks;
	public RecordCallback callback;
	public TextView statusText;
	
	/**
	 * The no-argument constructor leaves callback null until onCreateView fills it from the
	 * hosting UploadActivity.
	 */
	public RecordFragment() {
	}

	public RecordFragment(RecordCallback callback) {
		elapsedTicks = 0;
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	
		View layout = inflater.inflate(R.layout.fragment_record, container, false);
		// A sheet that Android made again (after a rotation, say) reports to the upload screen
		// that shows it.
		if (callback == null) callback = ((UploadActivity) requireActivity()).new RecordListener();
	
		chronometer = layout.findViewById(R.id.chronometer);
		statusText = layout.findViewById(R.id.recording_status_text);
		
		recordButton = layout.findViewById(R.id.btnRecord);
		recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRecord gets the old value, and the flip comes after. So the first click starts
                // and the second stops.
                onRecord(readyToRecord);
                readyToRecord = !readyToRecord;
            }
		});
		
		return layout;
	}
	
	
    private void onRecord(boolean start){
    	// Initialize intent
        Intent intent = new Intent(getActivity(), RecordingService.class);
        if(start){
        	recordButton.setImageResource(R.drawable.ic_stop);
			
			Toast.makeText(getActivity(),R.string.recording_start,Toast.LENGTH_SHORT).show();
			
			// mkdir creates only the last directory, so the parent of MEDIA_DIR must already exist.
			File folder = new File(AppPrefs.MEDIA_DIR);
			if(!folder.exists()){
				//folder doesn't exist, create the folder
				folder.mkdir();
			}
			
			// Setting the base to now makes the display start from zero.
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			chronometer.setOnChronometerTickListener(new RecordTimerListener(this));
			
			getActivity().startService(intent);
			statusText.setText(getString(R.string.record_in_progress)+".");
			// Starting from 0, dotPhase becomes 1, so the first tick shows two dots: "." then
			// "..", then "...", then "." again.
			dotPhase++;
			
        } else{
        	// Read before the chronometer is stopped and reset below, so it keeps the time shown
        	// at the stop click, e.g. "00:12".
        	String duration = chronometer.getText().toString();
        	// The cast requires the callback to be an UploadActivity.RecordListener; any other
        	// RecordCallback would throw here.
        	UploadActivity activity = ((UploadActivity.RecordListener) callback).activity;
        	dismiss();
        	activity.linkLayout.setVisibility(View.GONE);
        	activity.addMediaScroll.setVisibility(View.GONE);
        	activity.bgOptionsScroll.setVisibility(View.GONE);
        	activity.videoPlayerView.setVisibility(View.GONE);
        	
        	int color;
        	// Text is white in night mode (2) and black otherwise, the same rule as in
        	// UploadLinkPreviewCallback.
        	if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
        		color = (Color.WHITE);
        	}else{
        		color = (Color.BLACK);
        	}
        	activity.descriptionEdit.setTextColor(color);
        	activity.descriptionEdit.setHintTextColor(Color.GRAY);
        	// The value 230 is raw pixels, because LayoutParams.height is in pixels, not dp.
        	activity.descriptionEdit.getLayoutParams().height = 230;
        	activity.descriptionEdit.setBackgroundResource(0);
        	activity.descriptionEdit.setGravity(Gravity.TOP);
        	activity.descriptionEdit.setHint(activity.getString(R.string.please_write_anything));
        	
        	// show the recorded audio with its player controls
        	activity.audioPath = AppPrefs.MEDIA_DIR + "agroindia_audio.mp3";
        	// The audio views are stored in the activity's fields because AudioPlayClickListener
        	// reads them from there when play is clicked.
        	activity.audioLayout = activity.findViewById(R.id.audio_lay);
        	activity.audioLayout.setVisibility(View.VISIBLE);
        	activity.fileLengthText = activity.findViewById(R.id.file_length_text_view);
        	activity.currentProgressText = activity.findViewById(R.id.current_progress_text_view);
        	activity.fileLengthText.setText(duration);
        	activity.recordSeekBar = activity.findViewById(R.id.seekbar);
        	activity.playButton = activity.findViewById(R.id.fab_play);
        	activity.pauseButton = activity.findViewById(R.id.audioPauseButton);
        	activity.playButton.setOnClickListener(new AudioPlayClickListener(activity));
        	
			// The icon, chronometer and prompt are reset after dismiss() so the sheet reads as
			// idle.
			recordButton.setImageResource(R.drawable.ic_voice);
			
			chronometer.stop();
			chronometer.setBase(SystemClock.elapsedRealtime());
			statusText.setText(getString(R.string.record_prompt));
			// Stops the RecordingService started in the other branch; the intent names the same
			// class.
			getActivity().stopService(intent);
        }
    }
	
	
}
