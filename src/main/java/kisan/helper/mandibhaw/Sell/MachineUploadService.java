/*
 * Runs as a started service that keeps a foreground notification up while a machine listing is
 * posted to the server as one multipart request. A "startservice" intent builds the notification,
 * captures the image list and user id, and hands the upload to a background thread. That thread
 * adds each image as a file part and the form fields as params, then executes the upload. The
 * response callback shows a toast, leaves the foreground state, stops the service and sends two
 * broadcasts; a "stopservice" intent only stops it.
 */
package kisan.helper.mandibhaw.Sell;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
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

public class MachineUploadService extends Service {

    public String userId = "";
    /**
     * Static, so every start overwrites the same list that other code can see; the worker keeps
     * its own reference.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public Context serviceContext;
    public final IBinder binder = new UploadBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        serviceContext = this;
        // The shared static prefs are set before anything in this start reads through AppPrefs.
        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE);
        if (null != intent) {
            // Only "startservice" and "stopservice" are handled; any other action does nothing and
            // still returns START_STICKY.
            if (intent.getAction().equals("startservice")) {

                Intent notificationIntent = new Intent(this, HomeActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Android 8.0 and later need a channel before notifying; "default" is the id the
                // builder below uses.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("default", "Default",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
                notificationBuilder.setContentTitle(getString(R.string.please_wait));
                notificationBuilder.setContentText(getString(R.string.post_is_uploading));
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_upload));
                notificationBuilder.setContentIntent(pendingIntent);

                Notification notification = notificationBuilder.build();
                // Notification id 101 is the one that stopForeground(true) later removes.
                startForeground(101, notification);
                // The worker reads this start's own list and user, which a later start does not
                // replace.
                final ArrayList<String> imagePaths = MachineUploadService.imagePaths = (ArrayList<String>) intent.getSerializableExtra("imageList");
                final String userId = this.userId = AppPrefs.getPref(AppPrefs.KEY_USER_ID, this);

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MultipartUploader uploader = new MultipartUploader(AppPrefs.UPLOAD_MACHINE_URL, MachineUploadService.this, new StringCallback() {
                            @Override
                            public void onResponse(String result) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // The code is compared as a string, case-insensitively; any
                                    // other value shows the raw response text instead.
                                    if (json.optString("code").equalsIgnoreCase("200")) {
                                        FeedUtils.showToast(getApplicationContext(), getString(R.string.upload_success));
                                        FeedUtils.clearMediaCache(getApplicationContext());
                                    } else {
                                        FeedUtils.showToast(getApplicationContext(), result);
                                    }
                                } catch (JSONException e) {
                                    FeedUtils.showToast(getApplicationContext(), "" + e.getMessage());
                                }
                                // Reached on success, on a server error and on a parse failure
                                // alike, so the service always ends after a response.
                                stopForeground(true);
                                stopSelf();
                                sendBroadcast(new Intent("uploadService"));
                                sendBroadcast(new Intent("newVideo"));
                            }
                        });

                        // With an empty list no file parts are added, but the form fields are
                        // still sent.
                        if (!imagePaths.isEmpty()) {
                            // Parts are named "file0", "file1" and so on by index, and each is
                            // uploaded under a random name ending in ".jpg" whatever its source.
                            for (int i = 0; i < imagePaths.size(); i++) {
                                // Content URIs are resolved to a file path first
                                if (imagePaths.get(i).endsWith(".jpg"))
                                    uploader.addFile("file" + i, imagePaths.get(i), FeedUtils.randomId() + ".jpg");
                                else
                                    uploader.addFile("file" + i, AppUtils.getFilePath(getApplicationContext(), Uri.parse(imagePaths.get(i))), FeedUtils.randomId() + ".jpg");
                            }
                        }
                        uploader.addParam(AppPrefs.KEY_USER_ID, userId);
                        // Location is read from prefs when the worker runs, not when the service
                        // was started.
                        uploader.addParam(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, MachineUploadService.this.serviceContext));
                        uploader.addParam(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, MachineUploadService.this.serviceContext));
                        // These extras come from the start intent, which the worker closes over; a
                        // missing extra is sent as null.
                        uploader.addParam("name", intent.getStringExtra("name"));
                        uploader.addParam("model", intent.getStringExtra("model"));
                        uploader.addParam("price", intent.getStringExtra("price"));
                        uploader.addParam("info", intent.getStringExtra("info"));

                        // All parts and params must be added before this call, since the request
                        // is sent here.
                        uploader.execute();
                    }
                });
                t.start();
            } else if (intent.getAction().equals("stopservice")) {
                stopForeground(true);
                stopSelf();
            }
        }
        // After the system kills and restarts the service, the redelivered intent is null, which
        // the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for clients that bind again.
        return false;
    }

    /**
     * Carries no methods, so a client that binds gets no way to talk to the service.
     */
    public class UploadBinder extends Binder {

    }

}
