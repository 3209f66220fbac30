/*
 * Records microphone audio into a fixed file in MEDIA_DIR for as long as the service runs.
 * onStartCommand clears any old file, then prepares and starts a MediaRecorder. onDestroy stops
 * and releases it and shows a toast. The mediaRecorder field links the two: it is non-null only
 * while a recording is running. onBind returns null, so the service is driven only by start and
 * stop calls.
 */
package kisan.helper.mandibhaw.Uploads;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.feed.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;

import kisan.helper.mandibhaw.R;

public class RecordingService extends Service {

    public String fileName = null;
    public String filePath = null;
    public MediaRecorder mediaRecorder = null;
    public TimerTask stopTimerTask = null;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            Toast.makeText(this, getString(R.string.toast_recording_finish), Toast.LENGTH_LONG).show();
            if (stopTimerTask != null) {
                stopTimerTask.cancel();
                stopTimerTask = null;
            }
            mediaRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The name is fixed, so each start reuses one file; the loop runs at most twice, once to
        // delete and once to find the file gone.
        do {
            fileName = "agroindia_audio.mp3";
            filePath = AppPrefs.MEDIA_DIR + fileName;

            File file = new File(filePath);
            // An earlier recording at the path is deleted first; the recorder writes over one
            // that cannot be deleted.
            if (!file.exists() || file.isDirectory() || !file.delete())
                break;

        } while (true);

        // The setters keep the order MediaRecorder requires: source and format before output file
        // and encoder, all before prepare.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioChannels(1);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            Log.d("error__", "" + e.getMessage());
            // Nothing is recorded, so there is nothing for onDestroy to stop.
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // After the system kills the service, START_STICKY restarts it and onStartCommand runs
        // again, beginning a new recording into the same file.
        return Service.START_STICKY;
    }
}
