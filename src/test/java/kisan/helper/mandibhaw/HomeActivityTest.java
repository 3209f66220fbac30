/*
 * Exercises the home screen's navigation. The bottom bar and the drawer move the pager and keep
 * the header, the bar and the drawer selection in step. Drawer rows start other screens, with the
 * sign-in flag deciding between login and upload. The day/night switch recreates the screen in
 * night mode. Each test starts HomeActivity through home(), and tapDrawerRow opens the drawer with
 * the menu button before tapping a row.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.feed3.VideoFeedFragment;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Product.ProductsActivity;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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

    /** Home as the launch screen starts it. */
    private static ActivityController<HomeActivity> home() {
        // The explicit intent starts the activity as the launch screen would. setup() runs it
        // through create to resume, and visible() attaches its window so clicks and layout work.
        return StandIn.opened(Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class))).setup().visible();
    }

    /** The drawer's row at position, tapped after the menu button opened the drawer. */
    private static void tapDrawerRow(HomeActivity activity, int position) {
        activity.findViewById(R.id.menu_btn).performClick();
        RecyclerView list = activity.findViewById(R.id.nav_recycler);
        // Under the test runner the drawer list has no size until it is measured and laid out.
        // Without that, findViewHolderForAdapterPosition finds no holder and the click throws
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 260, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theBottomBarSwitchesThePages() {
        HomeActivity activity = home().get();
        activity.findViewById(R.id.bar_video).performClick();
        // Page 3 is where the header hides; going back to page 0 shows it again.
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.homeHeader.getVisibility());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoFeedFragment));
        activity.findViewById(R.id.bar_home).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.homeHeader.getVisibility());
    }

    @Test
    public void theDrawerSwitchesPagesOpensTheShopAndUploadsBySignIn() {
        HomeActivity activity = home().get();
        tapDrawerRow(activity, 2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(activity.bottomBar.getMenu().getItem(2).isChecked());
        assertEquals(2, activity.navAdapter.selectedIndex);
        tapDrawerRow(activity, 3);
        // getNextStartedActivity hands out started intents in order, so each assertion reads the
        // intent its own tap just started.
        assertEquals(ProductsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapDrawerRow(activity, 4);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Signed out, row 4 leads to login. commit() writes the flag at once, so row 5 then opens
        // the upload screen with type question.
        activity.getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).edit().putBoolean("logged_in", true).commit();
        tapDrawerRow(activity, 5);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("question", upload.getStringExtra("type"));
    }

    @Test
    public void theDayNightSwitchTurnsOnTheNight() throws Exception {
        ActivityController<HomeActivity> controller = home();
        HomeActivity day = controller.get();
        try {
            day.findViewById(R.id.day_night_switch).performClick();
            // The switch recreates the activity, so the controller ends up holding a new instance.
            // That new instance's pager is the one checked for page 0.
            assertTrue(StandIn.waitFor(() -> controller.get() != day));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("Yes", day.getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).getString("night_mode", ""));
            assertEquals(0, controller.get().viewPager.getCurrentItem());
        } finally {
            controller.pause().stop().destroy();
            // The default night mode is process-wide, so it is set back to follow-system for the
            // tests that run after this one.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
