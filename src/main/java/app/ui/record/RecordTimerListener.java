/*
 * Runs on each chronometer tick during recording. It counts ticks and cycles the fragment's status
 * text through one, two and three trailing dots, driven by dotPhase.
 */
package app.ui.record;

import android.widget.Chronometer;

import kisan.helper.mandibhaw.R;

public class RecordTimerListener implements Chronometer.OnChronometerTickListener {

	public final RecordFragment recordFragment;
	
	public RecordTimerListener(RecordFragment fragment) {
		recordFragment = fragment;
	}
	
	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Counts every tick, whatever the value of dotPhase.
		recordFragment.elapsedTicks++;
        switch(recordFragment.dotPhase){
        	// A value outside 0 to 2 leaves the text unchanged, but the increment below still
        	// runs.
        	default: 
        		break;
        	case 0: 
        		recordFragment.statusText.setText(recordFragment.getString(R.string.record_in_progress) + ".");
        		break;
        	case 1: 
        		recordFragment.statusText.setText(recordFragment.getString(R.string.record_in_progress) + "..");
            	break;
        	case 2:
        		recordFragment.statusText.setText(recordFragment.getString(R.string.record_in_progress) + "...");
                // Set to -1 so the increment below brings it to 0. For example, phase 2 shows
                // "..." and the next tick shows ".".
                recordFragment.dotPhase = -1;
                break;
        }
        
        recordFragment.dotPhase++;
	}

}
