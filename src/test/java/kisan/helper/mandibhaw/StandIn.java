package kisan.helper.mandibhaw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.Server;

/** What the tests share: the stand-in server that AppPrefs points at, and waiting on the looper. */
public final class StandIn {

    public static Server server;

    private StandIn() {
    }

    /** Starts the stand-in server once; call before the app's classes load (@BeforeClass). */
    public static synchronized Server start() throws Exception {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("mandibhaw.server", server.base);
        }
        return server;
    }

    /** What the library's manifest entry does on a device: gives Picasso its context. */
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "kisan.helper.mandibhaw.com.squareup.picasso");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
