/*
 * Sets up the home screen in onCreate. It binds the views, fills a ViewPager with four fragment
 * pages driven by the bottom bar, builds the drawer list from two parallel string arrays, and
 * wires the header buttons and the day/night switch to listener objects that receive this
 * activity. Push intents reach openPush both from onCreate and from onNewIntent, so a post opens
 * whether the activity was just created or was already running. homeContext is a static field that
 * holds the instance that most recently ran onCreate.
 */
package kisan.helper.mandibhaw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.NavAdapter;
import app.feed.AppPrefs;
import app.feed2.OpenPostFragment;
import app.feed3.AgroInfoFragment;
import app.feed3.HomeFeedFragment;
import app.feed3.MarketFragment;
import app.feed3.VideoFeedFragment;
import app.model2.NavItem;
import app.ui.HomeNavTabListener;
import app.ui.HomeDayNightListener;
import app.ui.HomePostUpdateCallback;
import app.ui.HomeMenuClickListener;
import app.ui.HomeReloadClickListener;
import app.ui.HomeRetryClickListener;
import app.ui.HomeTryAgainClickListener;

import app.feed.AppUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mahfa.dnswitch.DayNightSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the home feed, nearby markets, agro info and videos as pages under a bottom
 * bar, a header with the day/night switch, and the navigation drawer. Opened from the launch
 * screen, login and pushes ("post" opens that post over the pages).
 */
public class HomeActivity extends AppCompatActivity {

    public static final String PACKAGE_NAME = "kisan.helper.mandibhaw";
    public static Context homeContext;

    public ViewPager viewPager;
    public BottomNavigationView bottomBar;
    public LinearLayout homeHeader;
    public DrawerLayout navDrawer;
    public NavAdapter navAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Each onCreate, including the one run by recreate, overwrites the static field with the
        // new instance.
        homeContext = this;

        navDrawer = findViewById(R.id.nav_drawer);
        homeHeader = findViewById(R.id.home_header);
        viewPager = findViewById(R.id.view_pager);
        bottomBar = findViewById(R.id.bottom_bar);

        // A limit of 3 keeps all four pages alive: the current page plus up to three on either
        // side.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        bottomBar.setOnItemSelectedListener(item -> {
            // The menu item's order is used as the page index, so the bottom bar items need orders
            // 0 to 3 matching the adapter's positions. For example, order 2 shows AgroInfoFragment
            // and hides the header.
            int page = item.getOrder();
            viewPager.setCurrentItem(page);
            homeHeader.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
            // Returning true lets the bottom bar mark the tapped item as selected.
            return true;
        });

        String[] titles = getResources().getStringArray(R.array.nav_titles);
        String[] types = getResources().getStringArray(R.array.nav_types);
        List<NavItem> items = new ArrayList<>();
        // Titles and types are paired by index. The loop runs over titles, so types must have at
        // least as many entries, or types[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            NavItem item = new NavItem();
            item.title = titles[i];
            item.type = types[i];
            // Every drawer item gets the same icon.
            item.iconRes = R.drawable.ic_nav_item;
            items.add(item);
        }
        navAdapter = new NavAdapter(items, this, new HomeNavTabListener(this));
        RecyclerView navList = findViewById(R.id.nav_recycler);
        navList.setAdapter(navAdapter);

        findViewById(R.id.menu_btn).setOnClickListener(new HomeMenuClickListener(this));
        findViewById(R.id.reload_btn).setOnClickListener(new HomeReloadClickListener(this));
        findViewById(R.id.retry_btn).setOnClickListener(new HomeRetryClickListener(this));
        findViewById(R.id.try_again_tv).setOnClickListener(new HomeTryAgainClickListener(this));

        DayNightSwitch dayNightSwitch = findViewById(R.id.day_night_switch);
        // Night mode is on only when the stored value is exactly "Yes".
        dayNightSwitch.setIsNight(AppPrefs.getPref(AppPrefs.NIGHT_MODE, this).equals("Yes"));
        dayNightSwitch.setListener(new HomeDayNightListener(this));

        // Without a network the pages can load nothing: the offline layout offers a reload.
        if (!AppUtils.isNetworkConnected(this)) {
            // This check runs once per onCreate. A later change in connectivity is only seen after
            // reload recreates the activity and runs the check again.
            viewPager.setVisibility(View.GONE);
            findViewById(R.id.offline_lay).setVisibility(View.VISIBLE);
        }
        // The launching intent is checked here because onNewIntent only receives later intents.
        openPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed straight to openPush. setIntent is not called, so getIntent()
        // still returns the first intent, and that is the one recreate will check again.
        openPush(intent);
    }

    /** A push of type "post" opens that post over the pages. */
    public void openPush(Intent intent) {
        // Both the type and a non-null item_id are required. Calling equals on the constant makes
        // a missing type evaluate to false instead of throwing.
        if ("post".equals(intent.getStringExtra("type")) && intent.getStringExtra("item_id") != null) {
            Fragment fragment = new OpenPostFragment(new HomePostUpdateCallback(this));
            Bundle args = new Bundle();
            // OpenPostFragment receives the post id and the connection mode through these
            // arguments.
            args.putString("connection", "online");
            args.putString(AppPrefs.KEY_POST_ID, intent.getStringExtra("item_id"));
            fragment.setArguments(args);
            // Replacing android.R.id.content puts the post over the whole window, pages and bar
            // included. addToBackStack lets Back pop it off again. The four animations are enter,
            // exit, pop-enter and pop-exit.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom)
                    .addToBackStack(null)
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    /** Starts the home screen again, as the reload, retry and try-again buttons do. */
    public static void reload(HomeActivity activity) {
        // recreate rebuilds the activity and runs onCreate again, which repeats the network check
        // and the push check on getIntent().
        activity.recreate();
    }

    /** The pages, in the order of the bottom bar and of the drawer's home, market and agro items. */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            // Only the page on screen is resumed; the kept offscreen pages stay at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFeedFragment();
                case 1:
                    return new MarketFragment();
                case 2:
                    return new AgroInfoFragment();
                // Every position above 2 falls to the video page; getCount keeps the positions
                // within 0 to 3.
                default:
                    return new VideoFeedFragment();
            }
        }

        @Override
        public int getCount() {
            // This count must match the number of bottom bar items and the cases in getItem.
            return 4;
        }
    }
}
