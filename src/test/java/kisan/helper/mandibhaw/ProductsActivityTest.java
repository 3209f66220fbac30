/*
 * Drives the shop end to end in Robolectric, against the server that StandIn starts once per
 * class, with Picasso registered before each test and every opened screen closed after it. The
 * private helpers chain together: open() signs a user in through shared preferences, opens the
 * shop from the home drawer and waits for its tabs. buyFirstSeed() then taps the first seed, the
 * buy button and the confirming "yes", and orders() counts what the server recorded for a user.
 * Each test checks the screen's fields and the server's data, and two of them recreate the
 * activity to check what survives a rotation.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed3.HomeFeedFragment;
import app.ui.product.ProductDetailFragment;
import app.ui.product.ProductsFragment;

import kisan.helper.mandibhaw.Product.ProductsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {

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

    /** The shop as the home screen's drawer item opens it, for a user who is signed in or not. */
    private ProductsActivity open(String userId, boolean loggedIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the user id and sign-in flag are already stored when
        // the home screen and shop read them; the drawer's fourth row (index 3) is the one that
        // starts ProductsActivity.
        context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppPrefs.KEY_USER_ID, userId).putBoolean(AppPrefs.KEY_LOGGED_IN, loggedIn).commit();
        HomeActivity home = (HomeActivity) StandIn.homePage(R.id.bar_home, HomeFeedFragment.class).requireActivity();
        home.findViewById(R.id.menu_btn).performClick();
        StandIn.row(home.findViewById(R.id.nav_recycler), 3).performClick();
        ProductsActivity activity = StandIn.next(home, ProductsActivity.class);
        // Categories come from the server, so the tabs only exist once that answer has been
        // handled on the main looper.
        assertTrue(StandIn.waitFor(() -> activity.tabLayout.getTabCount() > 0));
        return activity;
    }

    /** Taps the first product of the first tab and then the detail's buy button and "yes". */
    private ProductDetailFragment buyFirstSeed(ProductsActivity activity) throws Exception {
        // getItem(0) is the seed tab's fragment; its list fills asynchronously, hence the wait for
        // a first row before tapping it.
        ProductsFragment seeds = (ProductsFragment) activity.pagerAdapter.getItem(0);
        RecyclerView list = seeds.recyclerView;
        assertTrue(StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail screen replaces the activity's content view, so the fragment in
        // android.R.id.content is the one to read.
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ProductDetailFragment));
        ProductDetailFragment detail = (ProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        detail.getView().findViewById(R.id.buy_btn).performClick();
        // The buy button is expected to show an AlertDialog, and it is the latest dialog at this
        // point; BUTTON_POSITIVE confirms the purchase.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return detail;
    }

    /**
     * Counts the server's product_orders entries whose fb_id equals userId, so a test can tell
     * whether a purchase reached the server.
     */
    private static int orders(String userId) {
        JSONArray all = StandIn.server.data.optJSONArray("product_orders");
        int count = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("fb_id").equals(userId)) count++;
        }
        return count;
    }

    @Test
    public void listsTheCategoriesAndBuysAProduct() throws Exception {
        ProductsActivity activity = open("u-buyer", true);
        // The three tabs and their titles follow the server's category data; the third tab is the
        // one the empty-category test uses.
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("बीज", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("मशीनें", activity.tabLayout.getTabAt(2).getText().toString());
        ProductsFragment seeds = (ProductsFragment) activity.pagerAdapter.getItem(0);
        assertTrue(StandIn.waitFor(() -> seeds.products.size() == 3));
        assertEquals("गेहूं बीज HD-2967", seeds.products.get(0).title);

        ProductDetailFragment detail = buyFirstSeed(activity);
        assertEquals("गेहूं बीज HD-2967", detail.nameView.getText().toString());
        assertEquals("₹ 1200", detail.priceView.getText().toString());
        assertEquals("वजन 40 किलो", detail.weightView.getText().toString());
        assertEquals("बीज", detail.categoryView.getText().toString());
        assertEquals(2, detail.imagePager.getAdapter().getCount());

        // Waiting for exactly one order proves the confirmed purchase was posted once; the success
        // dialog is then recognised by having a submit_btn.
        assertTrue(StandIn.waitFor(() -> orders("u-buyer") == 1));
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn) != null));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.submit_btn).performClick();
        assertFalse(success.isShowing());

        // turned, the shop shows the same product over the same tabs
        ProductsActivity turned = StandIn.rotate(activity);
        // After recreate() the detail fragment is restored in the content view, and its category
        // text must still be filled.
        ProductDetailFragment again = (ProductDetailFragment) turned.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("बीज", again.categoryView.getText().toString());
        // Popping the detail returns to the tab pager; the recreated activity's fragments are read
        // through its fragment manager, because the restored tab is the first fragment there.
        turned.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(StandIn.waitFor(() -> turned.tabLayout.getTabCount() == 3));
        ProductsFragment tab = (ProductsFragment) turned.getSupportFragmentManager().getFragments().get(0);
        assertTrue(StandIn.waitFor(() -> tab.products.size() == 3));
    }

    @Test
    public void aProductWhoseImageListIsEmptyShowsNoPicture() throws Exception {
        // This test edits the shared server data in place, so the original images value is saved
        // and put back in finally for later tests.
        JSONObject seed = StandIn.server.where("products", "id", "2").getJSONObject(0);
        Object images = seed.get("images");
        // The images field becomes a string holding an empty JSON list, the case where the row has
        // no picture to load.
        seed.put("images", "[ ]");
        try {
            ProductsFragment seeds = (ProductsFragment) open("u-browser", true).pagerAdapter.getItem(0);
            // Row 1 is expected to show the product whose images were emptied; its ImageView must
            // end with no drawable.
            assertTrue(StandIn.waitFor(() -> seeds.recyclerView.findViewHolderForAdapterPosition(1) != null));
            assertNull(((ImageView) seeds.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view)).getDrawable());
        } finally {
            seed.put("images", images);
        }
    }

    @Test
    public void aCategoryWithoutProductsShowsTheEmptyLayout() throws Exception {
        ProductsActivity activity = open("u-browser", true);
        // Selecting the third tab is what makes its fragment load; emptyLayout is checked for null
        // because the fragment's views may not exist yet.
        activity.tabLayout.getTabAt(2).select();
        ProductsFragment machines = (ProductsFragment) activity.pagerAdapter.getItem(2);
        assertTrue(StandIn.waitFor(() -> machines.emptyLayout != null && machines.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, machines.shimmerLayout.getVisibility());
        assertEquals(0, machines.products.size());
    }

    @Test
    public void aUserWhoIsNotSignedInBuysNothing() throws Exception {
        // Signed out, the whole buying flow still runs, but no order may reach the server.
        ProductsActivity activity = open("u-guest", false);
        buyFirstSeed(activity);
        // There is no event to wait for when nothing should happen, so the test sleeps a fixed
        // half second, drains the main looper and only then counts orders.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, orders("u-guest"));
    }
}
