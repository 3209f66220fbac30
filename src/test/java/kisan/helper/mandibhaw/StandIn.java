/*
 * Holds the helpers that the activity tests share. It starts the app's server once and points the
 * app at it through a system property, registers Picasso's provider, and opens screens through
 * Robolectric controllers that it records. Those records let rotate() recreate a screen and let
 * close() end every screen after a test. Screens are opened from the home screen by tapping
 * bottom-bar items, shortcuts or list rows, then following the started intent. waitFor() drives
 * the main looper while background answers arrive, and DeviceGeocoder answers location lookups for
 * the app.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed3.HomeFeedFragment;

import com.squareup.picasso.PicassoProvider;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Server;

/** What the tests share: the stand-in server that AppPrefs points at, and waiting on the looper. */
public final class StandIn {

    /**
     * Shared by every test class in the same JVM; set by the first start() and never replaced.
     */
    public static Server server;

    /**
     * Controllers of the screens opened during the current test, in opening order; emptied by
     * close().
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private StandIn() {
    }

    /** Starts the stand-in server once; call before the app's classes load (@BeforeClass). */
    public static synchronized Server start() throws Exception {
        if (server == null) {
            // Port 0 lets the server take any free port; the chosen address is in server.base.
            server = Server.start(0);
            System.setProperty("mandibhaw.server", server.base);
        }
        return server;
    }

    /** What the library's manifest entry does on a device: gives Picasso its context. */
    public static void picasso() {
        // The authority is the app's package followed by Picasso's provider suffix, the name under
        // which the library's manifest entry registers it.
        Robolectric.setupContentProvider(PicassoProvider.class, "kisan.helper.mandibhaw.com.squareup.picasso");
    }

    /** Keeps a screen that the test opens, for close(). */
    public static <T extends ActivityController<?>> T opened(T screen) {
        opened.add(screen);
        return screen;
    }

    /** Opens the home screen, taps the bottom bar's item and gives the page that it shows. */
    public static <T extends Fragment> T homePage(int barItem, Class<T> page) {
        HomeActivity home = opened(Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class))).setup().visible().get();
        home.findViewById(barItem).performClick();
        // The page is the first fragment of the requested type; if the tap showed none,
        // findFirst().get() throws.
        return page.cast(home.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get());
    }

    /** Opens the home screen and gives its feed, once the feed's first row shows. */
    public static HomeFeedFragment homeFeed() throws InterruptedException {
        HomeFeedFragment feed = homePage(R.id.bar_home, HomeFeedFragment.class);
        // The result of waitFor is not checked here, so the feed is returned even if no row
        // appeared within 10 s.
        waitFor(() -> feed.feedRecycler.findViewHolderForAdapterPosition(0) != null);
        return feed;
    }

    /** Opens the home screen, taps the feed's shortcut button and opens the screen that it starts. */
    public static <T extends Activity> T shortcut(int button, Class<T> screen) {
        HomeFeedFragment feed = homePage(R.id.bar_home, HomeFeedFragment.class);
        feed.getView().findViewById(button).performClick();
        return next(feed.requireActivity(), screen);
    }

    /** The home feed's row of the post with that id. */
    public static View feedRow(HomeFeedFragment feed, String id) {
        int row = 0;
        while (!HomeFeedFragment.posts.get(row).id.equals(id)) row++;
        return row(feed.feedRecycler, row);
    }

    /** Scrolls the list to the row at that position and gives the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the looper lets the scroll lay out the row; without it
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen that the activity started last, with the intent that it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed only
        // once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return opened(Robolectric.buildActivity(screen, started)).setup().get();
    }

    /** Turns the device: Android makes the screen, and the fragments that it shows, again. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T screen) {
        for (ActivityController<?> opened : StandIn.opened) {
            // Only screens recorded by opened() can be rotated; recreate() gives the new activity
            // instance.
            if (opened.get() == screen) return (T) opened.recreate().get();
        }
        throw new AssertionError("not opened: " + screen);
    }

    /**
     * Ends the screens that the test opened (@After), once the server has been quiet for a moment so
     * that their answers have arrived. A screen left open keeps laying out its list of the shared
     * feed in later tests, and its rows re-point AppPrefs.prefs at that test's device.
     */
    public static void close() throws InterruptedException {
        // Waits at most 5 s for no request in progress and 300 ms since the last answer, then
        // closes the screens regardless of the outcome.
        waitFor(() -> server.busy.get() == 0 && System.currentTimeMillis() - server.lastAnswer > 300, 5_000);
        for (ActivityController<?> screen : opened) screen.close();
        opened.clear();
    }

    /** Runs the steps while the server's entry has a 120 x 120 px picture, uploaded to it, then its own again. */
    public static void withSmallPicture(JSONObject entry, ThrowingRunnable steps) throws Throwable {
        Path file = server.files.resolve("picture_120.png");
        // A blank 120 x 120 RGB image is written into the server's files folder; steps then see it
        // under server.base + "files/picture_120.png".
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        Object picture = entry.get("image");
        entry.put("image", server.base + "files/" + file.getFileName());
        try {
            steps.run();
        } finally {
            // The entry's own image value is put back even if the steps fail, since the server
            // data is shared with later tests.
            entry.put("image", picture);
        }
    }

    /** The device's geocoder: every point lies in Jaipur, unless a test has it know no place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so once a test sets it, every later lookup returns no address until it is reset.
         */
        public static boolean knowsNoPlace;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // An empty list is what the app gets when no place is known for the point.
            if (knowsNoPlace) return Collections.emptyList();
            Address address = new Address(new Locale("hi", "IN"));
            address.setLocality("जयपुर");
            address.setSubAdminArea("जयपुर");
            address.setAdminArea("राजस्थान");
            address.setAddressLine(0, "जयपुर, राजस्थान");
            // Every other lookup returns this single address, whatever the coordinates and
            // maxResults.
            return Collections.singletonList(address);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10_000);
    }

    /** Runs the main looper until the condition holds, for millis at most. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by 50 ms of its clock and then sleeps 10 ms of
            // real time, so network threads can deliver answers between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the deadline, so a result that arrived in the
        // last round still counts.
        return condition.getAsBoolean();
    }
}
