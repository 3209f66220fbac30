package app.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kisan.helper.mandibhaw.R;

/**
 * Posts notifications on the "notification" channel, creating it first on Android O and above.
 */
public class NotificationHelper {
    public Context context;

    public void showImageNotification(String title, String message, String imageUrl, Intent intent) {
        // Every image notification uses request code 234, so for intents differing only in extras
        // the newest extras replace the older ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 234, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(Html.fromHtml(title).toString()); // Expanded title, HTML stripped
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString()); // Summary text, HTML stripped

        Bitmap bitmap = null;
        // Downloads on the calling thread, so this must run off the main thread.
        try { // Download the image
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
             .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bigPictureStyle.bigPicture(bitmap);// Set the image in the big picture
        // This channel id must match the one created in ensureChannel, or nothing is shown on
        // Android O and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification");
        builder.setSmallIcon(R.mipmap.ic_launcher); // Small icon for the notification bar
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true); // Dismiss on tap
        builder.setContentIntent(pendingIntent); // Intent to launch when tapped
        builder.setContentTitle(Html.fromHtml(title).toString());
        builder.setContentText(Html.fromHtml(message).toString());
        builder.setStyle(bigPictureStyle);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // A fixed id means each image notification replaces the previous one.
        int notificationId = 234;
        NotificationManager notificationManager =
         (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Safe to call every time: recreating an existing channel keeps the importance and lights
        // the system already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(notificationManager); // Channels are required on Android O and above
        }
        notificationManager.notify(notificationId, notification);
    }

    public void showNotification(String title, String message, Intent intent) {
        // The millisecond time cut to int gives each call its own id, so text notifications stack;
        // two calls in the same millisecond replace each other. The id is also the tap's request
        // code, so each notification keeps its own extras.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification");
        builder.setSmallIcon(R.mipmap.ic_launcher); // Small icon for the notification bar
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true); // Dismiss on tap
        builder.setContentIntent(pendingIntent); // Intent to launch when tapped
        builder.setContentTitle(Html.fromHtml(title).toString());
        builder.setContentText(Html.fromHtml(message).toString());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Html.fromHtml(message).toString());
        builder.setStyle(bigTextStyle);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(notificationManager); // Channels are required on Android O and above
        }
        notificationManager.notify(notificationId, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void ensureChannel(NotificationManager notificationManager) { // Creates the notification channel
        // This name is the one users see in the app's notification settings.
        CharSequence name = "notification"; // Channel name
        String description = "Notifications for download status"; // Channel description
        int importance = NotificationManager.IMPORTANCE_DEFAULT; // Channel importance
        NotificationChannel channel = new NotificationChannel("notification", name,
                importance); // Channel id
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(channel);

    }

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
