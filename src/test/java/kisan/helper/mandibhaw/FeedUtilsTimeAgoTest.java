/*
 * Checks that FeedUtils.timeAgo turns a yyyy-MM-dd HH:mm:ss stamp into exactly one Hindi unit, and
 * that it reads 12 as noon.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;

import app.feed.FeedUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedUtilsTimeAgoTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The server's date_added becomes the feed's Hindi "N <unit> पहले", one unit per range. */
    @Test
    public void timeAgoPicksOneHindiUnit() throws Exception {
        // The stamp drops milliseconds, so starting in the first half of a second keeps the gap
        // below the next whole second. At .400, now minus 30 s formats to 30.4 s ago and still
        // reads 30. At .900, plus a little run time, it could read 31.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        long now = System.currentTimeMillis();
        assertEquals("30 सेकंड पहले", FeedUtils.timeAgo(stamp(now - 30_000)));
        assertEquals("5 मिनट पहले", FeedUtils.timeAgo(stamp(now - TimeUnit.MINUTES.toMillis(5))));
        assertEquals("3 घंटे पहले", FeedUtils.timeAgo(stamp(now - TimeUnit.HOURS.toMillis(3))));
        assertEquals("2 दिन पहले", FeedUtils.timeAgo(stamp(now - TimeUnit.DAYS.toMillis(2))));

        // A 24-hour stamp at 12 o'clock is noon, not half past midnight.
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(now - TimeUnit.HOURS.toMillis(1));
        // Stepping back an hour first, and to the day before while that hour is still morning,
        // keeps the 12 o'clock stamp in the past. For example, at 15:30 the stamp is 12:30 today
        // and 3 hours are expected. Reading 12 as 00 would give 15.
        if (noon.get(Calendar.HOUR_OF_DAY) < 12) {
            noon.add(Calendar.DATE, -1);
        }
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long hours = TimeUnit.MILLISECONDS.toHours(now - noon.getTimeInMillis());
        assertEquals(hours < 24 ? hours + " घंटे पहले" : "1 दिन पहले", FeedUtils.timeAgo(stamp(noon.getTimeInMillis())));

        // Text that does not parse is not thrown: timeAgo returns the parse exception's message
        // instead.
        assertEquals("Unparseable date: \"kal\"", FeedUtils.timeAgo("kal"));
    }
}
