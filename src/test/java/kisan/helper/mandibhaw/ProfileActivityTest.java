/*
 * Opens other users' profiles and the user's own profile from the home feed and checks them
 * against the data of StandIn's server. open() stores the viewer as signed in, finds a post by the
 * profile's user on the server, taps that post's author in the feed and waits until the profile
 * has loaded. Expected counts are read from the server through count(), so they stay correct after
 * earlier tests have changed the data. The tests cover following and unfollowing, the followers
 * list across a rotation, the own-profile balance and withdraw screen, and saving an edited
 * profile.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed3.HomeFeedFragment;
import app.follow.FollowingFragment;
import app.profile.EditProfileFragment;
import app.profile.ProfileFeedFragment;

import kisan.helper.mandibhaw.Account.ProfileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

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

    /** Signed in as viewer, taps the author of the user's post in the home feed. */
    static ProfileActivity open(String viewer, String userId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppPrefs.KEY_USER_ID, viewer).putBoolean(AppPrefs.KEY_LOGGED_IN, true).commit();
        HomeFeedFragment feed = StandIn.homeFeed();
        // Takes the first of the user's posts in the server data; if the user has no post,
        // optJSONObject(0) gives null and the lookup throws.
        String post = StandIn.server.where("posts", "fb_id", userId).optJSONObject(0).optString("id");
        StandIn.feedRow(feed, post).findViewById(R.id.user_lay).performClick();
        ProfileActivity activity = StandIn.next(feed.requireActivity(), ProfileActivity.class);
        // The shimmer placeholder is hidden once the profile's answer has arrived, so the fields
        // below are filled at that point.
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE));
        return activity;
    }

    /**
     * Number of entries in the server's array whose key equals value, for example the follows
     * whose followed_fb_id is u1.
     */
    private static int count(String array, String key, String value) {
        return StandIn.server.where(array, key, value).length();
    }

    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndFollowsThroughTheServer() throws Exception {
        ProfileActivity activity = open("u4", "u1");
        assertEquals("रामू यादव", text(activity, R.id.user_name));
        assertEquals("गेहूं और सोयाबीन की खेती", text(activity, R.id.user_bio));
        // Post, follower and following counts are expected to match the server's data exactly,
        // whatever earlier tests have added.
        assertEquals(String.valueOf(count("posts", "fb_id", "u1")), text(activity, R.id.post_count_txt));
        int followers = count("follows", "followed_fb_id", "u1");
        assertEquals(String.valueOf(followers), text(activity, R.id.follow_count_txt));
        assertEquals(String.valueOf(count("follows", "fb_id", "u1")), text(activity, R.id.following_count_txt));
        // The balance row is hidden when the viewer (u4) looks at another user's profile.
        assertEquals(View.GONE, activity.findViewById(R.id.balance_lay).getVisibility());
        assertEquals(activity.getString(R.string.follow_now), text(activity, R.id.follow_btn));
        assertEquals("मेरे पोस्ट", activity.tabLayout.getTabAt(0).getText().toString());
        ProfileFeedFragment posts = (ProfileFeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(posts.feedAdapter.getItemCount() > 0);
        // The posts tab shows exactly the items held in ProfileActivity.myPosts.
        assertEquals(ProfileActivity.myPosts.size(), posts.feedAdapter.getItemCount());

        // The first tap must add one follow on the server and switch the label; the second tap
        // removes it again, leaving the follower count as it was for other tests.
        activity.followBtn.performClick();
        assertTrue(StandIn.waitFor(() -> text(activity, R.id.follow_btn).equals(activity.getString(R.string.following))));
        assertEquals(followers + 1, count("follows", "followed_fb_id", "u1"));
        activity.followBtn.performClick();
        assertTrue(StandIn.waitFor(() -> text(activity, R.id.follow_btn).equals(activity.getString(R.string.follow_now))));
        assertEquals(followers, count("follows", "followed_fb_id", "u1"));
    }

    @Test
    public void theFollowersListShowsWhoFollows() throws Exception {
        ProfileActivity activity = open("u2", "u1");
        ((View) activity.findViewById(R.id.follow_count_txt).getParent()).performClick();
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FollowingFragment));
        FollowingFragment list = (FollowingFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The list is complete when it holds as many entries as the server has follows of u1.
        assertTrue(StandIn.waitFor(() -> list.followList.size() == count("follows", "followed_fb_id", "u1")));
        RecyclerView rows = list.recyclerView;
        assertTrue(StandIn.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals(activity.getString(R.string.followers), list.titleView.getText().toString());

        // After recreate(), the FollowingFragment is restored and reloads its list, keeping the
        // followers title.
        ProfileActivity turned = StandIn.rotate(activity);
        FollowingFragment again = (FollowingFragment) turned.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(StandIn.waitFor(() -> again.followList.size() == count("follows", "followed_fb_id", "u1")));
        assertEquals(activity.getString(R.string.followers), again.titleView.getText().toString());
    }

    @Test
    public void theOwnProfileShowsTheBalanceAndOpensTheWithdrawScreenWithIt() throws Exception {
        ProfileActivity activity = open("u1", "u1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.balance_lay).getVisibility());
        // On the own profile (u1 viewing u1) the balance is shown and the follow button is hidden.
        assertEquals(View.GONE, activity.followBtn.getVisibility());
        String balance = StandIn.server.where("users", "fb_id", "u1").optJSONObject(0).optString("balance");
        assertEquals(balance, text(activity, R.id.balance_tv));
        activity.withdrawTv.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The withdraw screen is started with the same balance string that the server holds for
        // the user.
        assertEquals(balance, next.getStringExtra("balance"));
    }

    @Test
    public void improvingTheOwnProfileSavesItAndReloadsTheProfile() throws Exception {
        ProfileActivity activity = open("u3", "u3");
        activity.moreBtn.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is read from the shadow; menu item id 1 is expected to open the edit screen,
        // and its listener is invoked directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EditProfileFragment));
        EditProfileFragment edit = (EditProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The edit form is filled from a profile load, so the test waits for the stored name
        // before editing.
        assertTrue(StandIn.waitFor(() -> edit.nameEdit.getText().toString().equals("मोहन सिंह")));
        assertTrue(edit.maleButton.isChecked());
        edit.nameEdit.setText("Mohan Singh");
        edit.bioEdit.setText("जैविक खाद");
        edit.getView().findViewById(R.id.upload_data).performClick();
        // The saved name "Mohan Singh" is expected to come back displayed as "mohansingh", lower
        // case without the space, once the profile reloads after saving.
        assertTrue(StandIn.waitFor(() -> text(activity, R.id.user_name).equals("mohansingh")));
        JSONObject saved = StandIn.server.where("users", "fb_id", "u3").getJSONObject(0);
        assertEquals("जैविक खाद", saved.getString("bio"));
        // The male radio button was checked when the form loaded, and it is saved as gender "m".
        assertEquals("m", saved.getString("gender"));

        // The edit screen again, through a rotation: it loads the profile once more.
        activity.moreBtn.performClick();
        PopupMenu again = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(again).getOnMenuItemClickListener().onMenuItemClick(again.getMenu().findItem(1));
        // Waits until the form has loaded a name before rotating, so the rotation happens after a
        // completed load.
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EditProfileFragment
                && ((EditProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).nameEdit.getText().length() > 0));
        ProfileActivity turned = StandIn.rotate(activity);
        EditProfileFragment restored = (EditProfileFragment) turned.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The recreated edit screen loads the profile again and shows the name as it was saved.
        assertTrue(StandIn.waitFor(() -> restored.nameEdit.getText().toString().equals("mohansingh")));
    }
}
