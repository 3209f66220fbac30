/*
 * Runs an animal sale upload as a foreground service. A start with action "startservice" shows an
 * upload notification and takes the image list and form fields from the intent. On a new thread it
 * sends them with a MultipartUploader to AppPrefs.UPLOAD_ANIMAL_URL. The upload callback shows the
 * result as a toast, clears the media cache on success, stops the service and broadcasts
 * "uploadService". A start with action "stopservice" only stops the service, and START_STICKY lets
 * the system restart it with a null intent, which is skipped.
 */
package kisan.helper.mandibhaw.Sell;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.feed.AppUtils;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.MultipartUploader;
import app.feed.StringCallback;

import java.util.ArrayList;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimUploadService extends Service {
    public String userId = "";
    public Context context;
    /**
     * Static and replaced by every start. The worker thread uses its own captured reference.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public AnimUploadService() {
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so only startService reaches this service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        context = this;
        // Set on every start so the static prefs field holds this app's private preferences before
        // the AppPrefs reads below.
        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE);
        if (intent != null) {

            if (intent.getAction().equals("startservice")) {
                Intent notificationIntent = new Intent(this, HomeActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from Android 8.0. Creating the "default"
                // channel again on a later start leaves it as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
                notificationBuilder.setContentTitle(getString(R.string.please_wait));
                notificationBuilder.setContentText(getString(R.string.post_is_uploading));
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_upload));
                notificationBuilder.setContentIntent(pendingIntent);
                // Uses a fixed notification id, so a second start replaces the shown notification
                // rather than adding another.
                startForeground(101, notificationBuilder.build());
                // The worker reads this start's own list and user, which a later start does not
                // replace.
                final ArrayList<String> imagePaths = AnimUploadService.imagePaths = (ArrayList<String>) intent.getSerializableExtra("imageList");
                final String userId = this.userId = AppPrefs.getPref(AppPrefs.KEY_USER_ID, this);

                // The upload runs on its own thread so network work stays off the main thread that
                // calls onStartCommand.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MultipartUploader uploader = new MultipartUploader(AppPrefs.UPLOAD_ANIMAL_URL, AnimUploadService.this, new StringCallback() {
                            @Override
                            public void onResponse(String result) {
                                FeedUtils.hideLoading();
                                try {
                                    // Success means a "code" field equal to "200", ignoring case.
                                    // A missing code gives "" and the raw response is shown as a
                                    // toast, and a response that is not JSON shows the exception
                                    // message instead.
                                    if (new JSONObject(result).optString("code").equalsIgnoreCase("200")) {
                                        FeedUtils.showToast(getApplicationContext(), getString(R.string.upload_success));
                                        FeedUtils.clearMediaCache(getApplicationContext());
                                    } else {
                                        FeedUtils.showToast(getApplicationContext(), result);
                                    }
                                } catch (JSONException e) {
                                    FeedUtils.showToast(getApplicationContext(), "" + e.getMessage());
                                }
                                // Reached after every response, success or not. The notification
                                // is removed, the service stops, and a broadcast with action
                                // "uploadService" and no extras is sent.
                                stopForeground(true);
                                stopSelf();
                                sendBroadcast(new Intent("uploadService"));
                            }
                        });

                        if (!imagePaths.isEmpty()) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                // Paths ending in ".jpg" are sent as they are. Anything else is
                                // parsed as a Uri and passed through AppUtils.getFilePath first. Parts are named
                                // file0, file1, and so on, so three images give file0 to file2,
                                // each with a random ".jpg" name.
                                if (imagePaths.get(i).endsWith(".jpg")) {
                                    uploader.addFile("file" + i, imagePaths.get(i), FeedUtils.randomId() + ".jpg");
                                } else {
                                    uploader.addFile("file" + i, AppUtils.getFilePath(getApplicationContext(), Uri.parse(imagePaths.get(i))), FeedUtils.randomId() + ".jpg");
                                }
                            }
                        }

                        // userId is the value captured at start. Latitude and longitude are read
                        // from preferences only when the thread runs.
                        uploader.addParam(AppPrefs.KEY_USER_ID, userId);
                        uploader.addParam(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, context));
                        uploader.addParam(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, context));
                        // Form fields come straight from the start intent, under the same names
                        // used as request keys.
                        uploader.addParam("name", intent.getStringExtra("name"));
                        uploader.addParam("breed", intent.getStringExtra("breed"));
                        uploader.addParam("age", intent.getStringExtra("age"));
                        uploader.addParam("price", intent.getStringExtra("price"));
                        uploader.addParam("byat", intent.getStringExtra("byat"));
                        uploader.addParam("milk", intent.getStringExtra("milk"));
                        uploader.addParam("milk_ability", intent.getStringExtra("milk_ability"));
                        uploader.addParam("prag_status", intent.getStringExtra("prag_status"));
                        uploader.addParam("child", intent.getStringExtra("child"));
                        uploader.addParam("info", intent.getStringExtra("info"));
                        uploader.addParam("type", intent.getStringExtra("type"));

                        // Called last, after every file and parameter has been added.
                        uploader.execute();
                    }
                }).start();
            } else if (intent.getAction().equals("stopservice")) {
                // Does not interrupt an upload thread already running. That thread's callback
                // still stops the service and broadcasts when its response comes.
                stopForeground(true);
                stopSelf();
            }
        }
        // Returned for every start, including "stopservice" and null intents.
        return START_STICKY;
    }
}
