/*
 * Handles a tap on a drawer entry: it records the entry as selected, closes the drawer, refreshes
 * the drawer list and then acts on the entry's type string. Three types move the home pager and
 * bottom bar to the same index. Two open the upload screen when a session flag is set and the
 * login screen otherwise, and one opens the products screen. A type matching no case does only the
 * selection and drawer steps.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.ui.HomeNavTabListener;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.NavItem;
import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.Product.ProductsActivity;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

public class NavClickListener implements View.OnClickListener {
    public final NavAdapter adapter;
    public final int position;
    public final NavItem item;

    public NavClickListener(NavAdapter navAdapter, int index, NavItem navItem) {
        adapter = navAdapter;
        position = index;
        item = navItem;
    }

    @Override
    public void onClick(View v) {
        // Set before the drawer list is refreshed below, so a redraw of this adapter highlights
        // the tapped entry.
        adapter.selectedIndex = position;
        // adapter.listener must be a HomeNavTabListener, or this cast throws ClassCastException.
        HomeNavTabListener homeListener = (HomeNavTabListener) adapter.listener;
        homeListener.activity.navDrawer.closeDrawers();
        homeListener.activity.navAdapter.notifyDataSetChanged();

        HomeActivity activity = homeListener.activity;
        switch (item.type) {
            // Pager page and bottom-bar item share an index (0 here, 1 for market, 2 for
            // agro_info), and the header is visible only for home.
            case "home":
                activity.viewPager.setCurrentItem(0);
                activity.bottomBar.getMenu().getItem(0).setChecked(true);
                activity.homeHeader.setVisibility(View.VISIBLE);
                break;
            case "shop":
                // Opens a separate screen without moving the pager or the bottom bar.
                activity.startActivity(new Intent(HomeActivity.homeContext, ProductsActivity.class));
                break;
            case "market":
                activity.viewPager.setCurrentItem(1);
                activity.bottomBar.getMenu().getItem(1).setChecked(true);
                activity.homeHeader.setVisibility(View.GONE);
                break;
            case "agro_info":
                activity.viewPager.setCurrentItem(2);
                activity.bottomBar.getMenu().getItem(2).setChecked(true);
                activity.homeHeader.setVisibility(View.GONE);
                break;
            case "post":
                // Post and question differ only in the type extra given to the upload screen.
                if (FeedUtils.readSessionFlag(activity))
                    activity.startActivity(new Intent(HomeActivity.homeContext, UploadActivity.class)
                            .putExtra(AppPrefs.KEY_TYPE, AppPrefs.TYPE_POST));
                else
                    activity.startActivity(new Intent(HomeActivity.homeContext, LoginActivity.class));
                break;
            case "question":
                if (FeedUtils.readSessionFlag(activity))
                    activity.startActivity(new Intent(HomeActivity.homeContext, UploadActivity.class)
                            .putExtra(AppPrefs.KEY_TYPE, AppPrefs.TYPE_QUESTION));
                else
                    activity.startActivity(new Intent(HomeActivity.homeContext, LoginActivity.class));
                break;
        }
    }
}
