/*
 * Feeds push messages to the Notification messaging service and checks both the notification it
 * posts and the intent its tap carries. push starts the service, clears earlier notifications, and
 * sends a single data entry under AppPrefs.KEY_DATA holding the message as JSON. It then asserts
 * that exactly one notification with that title exists and returns the notification's content
 * PendingIntent. tap unwraps the intent saved in that PendingIntent. The tests route tags, url and
 * post messages, and check that a later push leaves an earlier notification's intent unchanged.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.feed.AppPrefs;
import app.feed2.OpenPostFragment;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;
import kisan.helper.mandibhaw.Notification.Notification;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The app's classes read the server's address when they load: start it first. */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** Sends a push as the service receives it: one data entry holding the message as JSON text. */
    private PendingIntent push(String type, String itemId) throws Exception {
        Notification service = Robolectric.setupService(Notification.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the count of 1 below sees only the notification from this push.
        manager.cancelAll();
        JSONObject data = new JSONObject().put("title", "सोयाबीन के भाव").put("message", "आज के भाव देखें")
                .put("image", "").put("type", type).put("item_id", itemId);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData(AppPrefs.KEY_DATA, data.toString()).build());
        List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("सोयाबीन के भाव", shadowOf(shown.get(0)).getContentTitle().toString());
        // contentIntent is what the system fires when the notification is tapped.
        return shown.get(0).contentIntent;
    }

    private Intent tap(String type, String itemId) throws Exception {
        return shadowOf(push(type, itemId)).getSavedIntent();
    }

    @Test
    public void aTagsPushOpensThatTag() throws Exception {
        Intent tap = tap("tags", "5");
        assertEquals(OpenTagsActivity.class.getName(), tap.getComponent().getClassName());
        // A tags push fills the static OpenTagsActivity.tagInfo from the message's title and
        // item_id.
        assertEquals("सोयाबीन के भाव", OpenTagsActivity.tagInfo.title);
        assertEquals("5", OpenTagsActivity.tagInfo.id);
    }

    @Test
    public void aUrlPushOpensThePageAndOthersOpenHome() throws Exception {
        Intent web = tap("url", "https://agro.example/bhav");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://agro.example/bhav", web.getStringExtra("url"));
        Intent home = tap("post", "3");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Types other than tags and url go to HomeActivity, which keeps item_id as an extra.
        assertEquals("3", home.getStringExtra("item_id"));
        // the tap opens that post over home's pages
        HomeActivity screen = StandIn.opened(Robolectric.buildActivity(HomeActivity.class, home)).setup().visible().get();
        OpenPostFragment post = (OpenPostFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The title is filled only after the post is fetched, so it is polled.
        assertTrue(StandIn.waitFor(() -> post.title_tv.getText().length() > 0));
        assertEquals("सिंचाई का आसान तरीका", post.title_tv.getText().toString());
    }

    /** A later push to home, a moment after, leaves an earlier notification's tap as it was. */
    @Test
    public void anOlderPushKeepsItsOwnItem() throws Exception {
        PendingIntent post = push("post", "9302");
        // Moving the clock 3 seconds makes the second push happen at a later time than the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        push("offer", "41");
        // After the offer push, the first PendingIntent still carries type post and item_id 9302.
        assertEquals("post", shadowOf(post).getSavedIntent().getStringExtra("type"));
        assertEquals("9302", shadowOf(post).getSavedIntent().getStringExtra("item_id"));
    }
}
