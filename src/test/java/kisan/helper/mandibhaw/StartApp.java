/*
 * Launches the app under Robolectric with native graphics and captures the first screen after the
 * launch screen. The granted location permissions, the enabled GPS provider and a fix that is sent
 * again on every pass of the polling loop play the device. The loop takes whichever activity the
 * launch screen starts and builds it from that activity's own intent. The result is sized to 480
 * by 800 pixels, its visible texts are printed depth first, and its drawing is written as a PNG.
 * StandIn.start runs once for the class, and StandIn.picasso runs before the launch.
 */
package kisan.helper.mandibhaw;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default includes skip it): starts the stand-in server, plays
 * the device (permissions granted, a location fix, the geocoder's answer), launches MainActivity
 * with the launcher intent as Android does, follows the screens it starts until one other than
 * the launch screen shows, prints that screen's visible texts and writes target/start.png.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.picasso();
        // Granted before MainActivity is built, so the permission checks it makes while starting
        // already see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        fix.setTime(System.currentTimeMillis());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 30_000;
        // Polls for up to 30 s. If nothing starts in that time, next stays null and the launch
        // screen itself is measured, printed and drawn below. The fix is sent on every pass, so a
        // location listener that registers after an earlier pass still receives one.
        while (next == null && System.currentTimeMillis() < deadline) {
            // The condition is always false, so this call is used only for its 200 ms limit, which
            // gives the screen's own work time to run between checks.
            StandIn.waitFor(() -> false, 200);
            shadowOf(locationManager).simulateLocation(fix);
            next = shadowOf(app).getNextStartedActivity();
            // Both the application and the launch activity are checked, since a start is read from
            // whichever of the two records it.
            if (next == null) next = shadowOf(screen).getNextStartedActivity();
        }
        if (next != null) {
            // The class comes from the started intent's component; asSubclass throws if that class
            // is not an Activity. The intent is passed on so that the new screen's getIntent sees
            // its extras.
            screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            StandIn.waitFor(() -> false, 3000);
        }
        View root = screen.getWindow().getDecorView();
        // Fixed EXACTLY specs and an explicit layout give the view tree the same 480 by 800 size
        // as the bitmap it is drawn into below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("screen: " + screen.getClass().getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target folder does not exist; under Maven it already holds
        // the compiled test classes.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png");
    }

    /**
     * Walks depth first and stops at any view that is INVISIBLE or GONE, so nothing inside a
     * hidden group is printed. Buttons and EditTexts are TextViews too, so their non-empty texts
     * are printed, each indented two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
