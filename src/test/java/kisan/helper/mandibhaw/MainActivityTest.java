/*
 * Launches the launch screen with the launcher intent against the server that StandIn.start brings
 * up for the class. The first test grants fine location, enables GPS and keeps feeding a fix until
 * the screen starts its next activity. It then checks that the next activity is HomeActivity, that
 * the screen finishes, and that the latitude is stored in the mandi_bhaw preferences. The second
 * test raises the server's app_version to 2.0 so that an update dialog appears. Its positive
 * button opens app_url, and finally puts 1.0 back, because the server's data is shared by every
 * test in the class.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /** The launcher starts the launch screen, as Android does on a tap of the app's icon. */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent for the activity the manifest declares as
        // the launcher.
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void aNewUserReachesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        fix.setTime(System.currentTimeMillis());
        MainActivity activity = launch();
        assertTrue(StandIn.waitFor(() -> {
            // The fix is sent again on every poll, so a location listener registered after the
            // first attempt still receives one.
            shadowOf(manager).simulateLocation(fix);
            return shadowOf(activity).peekNextStartedActivity() != null;
        }));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The latitude is stored as the string 26.9124 under the plain key latitude.
        assertEquals("26.9124", activity.getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).getString("latitude", ""));
    }

    @Test
    public void anotherVersionOffersTheUpdate() throws Exception {
        JSONObject version = StandIn.server.data.getJSONArray("app_version").getJSONObject(0);
        // The server's answer is changed in place, so 2.0 differs from the version the screen
        // compares it against, 1.0 as restored below.
        version.put("version_name", "2.0");
        try {
            MainActivity activity = launch();
            assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("New Update", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            // Idling the looper after the click runs the store intent's start before it is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(version.getString("app_url"), store.getData().toString());
            // The dialog keeps a visible negative button next to the store button.
            assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } finally {
            version.put("version_name", "1.0");
        }
    }
}
