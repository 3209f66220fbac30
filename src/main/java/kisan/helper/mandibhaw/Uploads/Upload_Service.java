/*
 * Runs a foreground service that, on a "startservice" action, shows an upload notification and
 * posts one entry to the upload endpoint as a multipart request on a worker thread. The intent
 * extras supply the image list, an optional video or audio path and the text fields, and latitude
 * and longitude are read from shared preferences. When the response arrives, the callback shows a
 * toast, leaves the foreground state, stops the service and broadcasts "uploadService" and
 * "newVideo". A "stopservice" action stops the service without uploading.
 */
package kisan.helper.mandibhaw.Uploads;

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
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.feed.AppUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.MultipartUploader;
import app.feed.StringCallback;

import java.io.File;
import java.util.ArrayList;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Service extends Service {

    public Context context;
    /**
     * These instance fields only mirror the latest start's extras; the upload thread reads its own
     * final locals instead.
     */
    public String userId, title, description, textBackground, link, type,otherFilePath,shareOnOther;
    /**
     * The static list is shared by every instance and reassigned on each start, so after
     * overlapping starts it holds the newest list.
     */
    public static ArrayList<String> imageList = new ArrayList<String>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The worker thread passes this context to AppPrefs.getPref.
        context = this;
        // The preferences are set here, before the worker thread reads KEY_LATITUDE and
        // KEY_LONGITUDE through getPref.
        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);

        // Under START_STICKY the system can restart the service with a null intent, and that case
        // starts no upload.
        if (intent != null) {
            // An intent with any action other than "startservice" or "stopservice" falls through
            // and does nothing.
            if (intent.getAction().equals("startservice")) {

                Intent notificationIntent = new Intent(this, HomeActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "default";
                // Android O and later need a channel before the notification can be posted;
                // creating the same "default" channel again on later starts leaves the existing
                // one in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Default", NotificationManager.IMPORTANCE_HIGH);

                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
                notificationBuilder.setContentTitle(getString(R.string.please_wait));
                notificationBuilder.setContentText(getString(R.string.post_is_uploading));
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_upload));
                notificationBuilder.setContentIntent(pendingIntent);

                Notification notification = notificationBuilder.build();
                // The service stays in the foreground with notification 101 while the upload runs,
                // and stopForeground(true) later removes that notification.
                startForeground(101, notification);


                // These fields are replaced on every start; the worker reads this start's own
                // values, which a later start does not replace.
                final ArrayList<String> imageList = Upload_Service.imageList = (ArrayList<String>) intent.getSerializableExtra("imageList");
                final String userId = this.userId = intent.getStringExtra(AppPrefs.KEY_USER_ID);
                final String title = this.title = intent.getStringExtra(AppPrefs.POST_TITLE);
                final String description = this.description = intent.getStringExtra(AppPrefs.POST_DESCRIPTION);
                final String textBackground = this.textBackground = intent.getStringExtra(AppPrefs.POST_BACKGROUND);
                final String link = this.link = intent.getStringExtra(AppPrefs.POST_LINK);
                final String type = this.type = intent.getStringExtra(AppPrefs.KEY_TYPE);
                final String otherFilePath = this.otherFilePath = intent.getStringExtra(AppPrefs.OTHER_FILE);
                final String shareOnOther = this.shareOnOther = intent.getStringExtra("shareOnOther");


                // The upload runs on its own thread so the network call stays off the main thread.
                Thread background = new Thread(new Runnable() {
                    public void run() {

                        // The callback treats a JSON "code" of "200", compared ignoring case, as
                        // success and otherwise shows the raw response. A body that is not JSON
                        // shows the parse error message instead.
                        MultipartUploader multipartUploader = new MultipartUploader(AppPrefs.UPLOAD_URL, Upload_Service.this, new StringCallback() {
                            @Override
                            public void onResponse(String result) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    String code = json.optString("code");
                                    if (code.equalsIgnoreCase("200")) {
                                        FeedUtils.showToast(getApplicationContext(), getString(R.string.upload_success));
                                    } else {
                                        FeedUtils.showToast(getApplicationContext(), result);
                                    }

                                } catch (JSONException e) {
                                    FeedUtils.showToast(getApplicationContext(), "" + e.getMessage());
                                }
                                // Both outcomes stop the service before the two broadcasts go out,
                                // so no further upload is pending when receivers react.
                                stopForeground(true);
                                stopSelf();

                                // Receivers registered for these two actions learn that the upload
                                // finished, whether or not it succeeded.
                                Intent intent_new = new Intent("uploadService");
                                sendBroadcast(intent_new);

                                Intent intent_new_video = new Intent("newVideo");
                                sendBroadcast(intent_new_video);

                            }
                        });

                        // add post image
                        if (!imageList.isEmpty()) {

                            // The index gives each part a distinct name: a two-item list yields
                            // parts "file0" and "file1". Each part gets a random name ending in
                            // ".jpg", whatever the source type.
                            for (int j = 0; j < imageList.size(); j++) {
                                // Only strings ending in ".jpg" are sent as file paths directly.
                                // Everything else is parsed as a Uri.
                                if (imageList.get(j).endsWith(".jpg")) {
                                    multipartUploader.addFile("file" + j,
                                            imageList.get(j), FeedUtils.randomId() + ".jpg");
                                } else {
                                    // content uri: resolve to a file path first
                                    String filePath = AppUtils.getFilePath(getApplicationContext(), Uri.parse(imageList.get(j)));
                                    multipartUploader.addFile("file" + j,
                                            filePath, FeedUtils.randomId() + ".jpg");
                                }
                            }
                        }


                        // A path containing "mp4" anywhere, even in a folder name, becomes the
                        // video part. Otherwise a path ending in "mp3" becomes the audio part, and
                        // any other path adds nothing.
                        if(!TextUtils.isEmpty(otherFilePath)){
                            if (otherFilePath.contains("mp4")) {
                                Log.d("other--fiLTER", otherFilePath);
                                // Media parts go straight onto the uploader's builder, which lets
                                // them carry an explicit MIME type and their own form field name.
                                multipartUploader.builder.addFormDataPart("videofile", FeedUtils.randomId() + ".mp4",
                                        RequestBody.create(MediaType.parse("video/mp4"), new File(otherFilePath)));
                            }
                            else if(otherFilePath.endsWith("mp3")){
                                Log.d("other_file---",otherFilePath);
                                Log.d("other--fiLTER", otherFilePath);
                                multipartUploader.builder.addFormDataPart("audiofile", FeedUtils.randomId() + ".mp3",
                                        RequestBody.create(MediaType.parse("audio/*"), new File(otherFilePath)));
                            }
                        }

                        // The "" + prefix turns a missing extra into the text "null" rather than
                        // passing null.
                        multipartUploader.addParam(AppPrefs.POST_TITLE, "" + title);
                        // these two are sent with the values stored in preferences under the same key
                        multipartUploader.addParam(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, context));
                        multipartUploader.addParam(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, context));
                        multipartUploader.addParam(AppPrefs.KEY_USER_ID, "" + userId);
                        multipartUploader.addParam(AppPrefs.POST_DESCRIPTION, "" + description);
                        multipartUploader.addParam(AppPrefs.POST_BACKGROUND, "" + textBackground);
                        multipartUploader.addParam(AppPrefs.POST_LINK, "" + link);
                        multipartUploader.addParam(AppPrefs.KEY_TYPE, "" + type);
                        // Unlike the fields above, shareOnOther is passed without the "" prefix,
                        // so a missing extra reaches addParam as null.
                        multipartUploader.addParam("shareOnOther",shareOnOther);

                        // Sends the assembled request, and the StringCallback above receives the
                        // response body.
                        multipartUploader.execute();
                    }
                });

                // Start Thread
                background.start();
            } else if (intent.getAction().equals("stopservice")) {
                // Both calls are needed to remove the notification and end the service.
                stopForeground(true);
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent case above.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Clients that bind receive a LocalBinder, which has no methods and so exposes nothing of
        // the service.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
    }
}
