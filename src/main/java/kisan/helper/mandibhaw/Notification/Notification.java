/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a local notification.
 * onMessageReceived turns the message's data map into a JSONObject and passes it to
 * showNotification. showNotification reads five fields from the nested data object and picks a
 * target screen from the "type" field and the running package name. It then hands the title, text,
 * optional image and intent to NotificationHelper. Errors in either step are only logged, and
 * onNewToken stores each new token in AppPrefs.
 */
package kisan.helper.mandibhaw.Notification;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.feed.AppPrefs;
import app.notify.NotificationHelper;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;
import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.MainActivity;
import kisan.helper.mandibhaw.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends FirebaseMessagingService {

    // incoming push message
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs the data map before the size check, so empty messages are logged too.
        Log.d("message-==", (remoteMessage.getData()).toString());
        // Messages with no entries in getData() are ignored. The toString() form is parsed as JSON,
        // and any failure is only logged, so no notification shows.
        if (remoteMessage.getData().size() > 0) {

            try {
                JSONObject payload = new JSONObject(remoteMessage.getData().toString());
                System.out.println("=====payload " + payload.toString());
                // showNotification expects this object to hold a nested object under
                // AppPrefs.KEY_DATA.
                showNotification(payload);

            } catch (Exception e) {
                Log.e("error-res", "Exception: " + e.getMessage());
            }
        }
    }

    // new push token
    @Override
    public void onNewToken(String token) {
        // Overwrites any token stored earlier under the same key.
        AppPrefs.putString(getApplicationContext(), AppPrefs.KEY_FCM_TOKEN, token);
    }

    public final void showNotification(JSONObject firebaseData) {
        Intent intent;
        try {
            // All five keys are required. A missing one makes getString throw, the catch below
            // logs it and no notification is shown.
            JSONObject data = firebaseData.getJSONObject(AppPrefs.KEY_DATA);
            String title = data.getString("title");
            String message = data.getString("message");
            String image = data.getString("image");
            String type = data.getString("type");
            String itemId = data.getString("item_id");

            // Only when the running package equals HomeActivity.PACKAGE_NAME does "type" choose
            // the screen. Any other package always opens MainActivity with type and item_id.
            if (HomeActivity.PACKAGE_NAME.equals(getPackageName())) {
                if (type.equals("url")) {
                    intent = new Intent(getApplicationContext(), WebActivity.class);
                    // For "url", the item_id value itself is the address handed to WebActivity.
                    intent.putExtra("url", itemId);
                } else if(type.equals("tags")){
                    intent = new Intent(getApplicationContext(), OpenTagsActivity.class);
                    // The tag screen reads tagInfo instead of extras, so title and id are written
                    // into the shared static object here. imageUrl is left as it was.
                    OpenTagsActivity.tagInfo.title = title;
                    OpenTagsActivity.tagInfo.id = itemId;
                } else {
                    intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("type", type);
                    intent.putExtra("item_id", itemId);
                    // If HomeActivity is already in the task, screens above it are cleared and the
                    // existing instance receives this intent in onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("item_id", itemId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            NotificationHelper helper = new NotificationHelper(getApplicationContext());
            // The text "null" and an empty string both pick the plain notification. Any other
            // value is passed on as the image.
            if (!image.equals("null") && !image.equals("")) {
                //if there is an image show it in the notification
                helper.showImageNotification(title, message, image, intent);
            } else {
                //if no image send simple notification with intent
                helper.showNotification(title, message, intent);
            }
        } catch (JSONException e) {
            Log.e("erro---", "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e("error---", "Exception: " + e.getMessage());
        }
    }
}
