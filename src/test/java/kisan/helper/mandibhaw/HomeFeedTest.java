/*
 * Drives the home feed inside a real HomeActivity against the data StandIn.server holds, and
 * checks both the rows and the server records each tap leaves. home(user) writes the sign-in state
 * into AppPrefs before opening the screen. Every helper then finds rows by post id through the
 * static HomeFeedFragment.posts list, idling the main looper first. Server writes complete later
 * than the tap, so they are polled with StandIn.waitFor over stored(). Taps that open screens are
 * read back as started intents or as fragments in the manager.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.adapter.AnimalSellViewHolder;
import app.feed.adapter.AudioPostViewHolder;
import app.feed.adapter.LinkPostViewHolder;
import app.feed.adapter.MachineSellViewHolder;
import app.feed.adapter.TextBackgroundPostViewHolder;
import app.feed.adapter.VideoPostViewHolder;
import app.feed2.CommentFragment;
import app.feed2.OpenPostFragment;
import app.feed2.ShareFragment;
import app.feed3.HomeFeedFragment;
import app.sell.listeners.SellItemFragment;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.io.File;
import java.time.Duration;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The home feed (page 0 of HomeActivity): its rows, what they do and what they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** A post of each row kind: plain, video, audio, link, text on background, animal sale, machine sale. */
    private static final String[] KINDS = {"7", "3", "4", "5", "12", "8", "10"};
    /**
     * HOLDERS[i] is the holder class expected for post KINDS[i], so the two arrays must keep the
     * same length and order.
     */
    private static final Class<?>[] HOLDERS = {PostAdapter.PostViewHolder.class, VideoPostViewHolder.class,
            AudioPostViewHolder.class, LinkPostViewHolder.class, TextBackgroundPostViewHolder.class, AnimalSellViewHolder.class, MachineSellViewHolder.class};

    /**
     * The latest HomeActivity that home(user) opened. A second call in one test replaces it, and
     * the helpers read started intents and fragments from it.
     */
    private HomeActivity home;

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

    /** Opens the home screen on a device signed in as the app's login leaves it (user), or signed out (null). */
    private HomeFeedFragment home(String user) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() stores the signed-in flag and the user id synchronously, before the activity is
        // built and reads them. When signed out, the id is removed so no earlier test's user
        // remains.
        SharedPreferences.Editor prefs = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppPrefs.KEY_LOGGED_IN, user != null);
        (user == null ? prefs.remove(AppPrefs.KEY_USER_ID) : prefs.putString(AppPrefs.KEY_USER_ID, user)).commit();
        home = StandIn.opened(Robolectric.buildActivity(HomeActivity.class)).setup().visible().get();
        HomeFeedFragment feed = null;
        // The loop keeps the last HomeFeedFragment it finds. If there is none, feed stays null and
        // the next line throws.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFeedFragment) feed = (HomeFeedFragment) page;
        }
        RecyclerView list = feed.feedRecycler;
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        return feed;
    }

    /** The row that shows the post with that id, as laid out now. */
    private static RecyclerView.ViewHolder holder(HomeFeedFragment feed, String id) {
        // Idling first lets pending adapter changes lay out, so a row that the last tap added or
        // removed is reflected.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < HomeFeedFragment.posts.size(); i++) {
            // The index in posts is used as the adapter position. A post missing from the list, or
            // one whose row is not laid out, gives null, and the delete test relies on that.
            if (HomeFeedFragment.posts.get(i).id.equals(id)) return feed.feedRecycler.findViewHolderForAdapterPosition(i);
        }
        return null;
    }

    private static View row(HomeFeedFragment feed, String id) {
        // Throws NullPointerException when holder returns null.
        return holder(feed, id).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Gives the resource id the drawable was created from, which the tests compare with
        // R.drawable values such as ic_liked.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static JSONObject post(String id) {
        // The first server post with that id, or null once none is left.
        return StandIn.server.where("posts", "id", id).optJSONObject(0);
    }

    /**
     * Scans the live server array for an entry matching both pairs, compared as strings through
     * optString. For example, stored("likes", "fb_id", "u2", "feed_id", "7") turns true once u2's
     * like of post 7 is recorded.
     */
    private static boolean stored(String array, String key1, String value1, String key2, String value2) {
        for (int i = 0; i < StandIn.server.data.optJSONArray(array).length(); i++) {
            JSONObject entry = StandIn.server.data.optJSONArray(array).optJSONObject(i);
            if (entry.optString(key1).equals(value1) && entry.optString(key2).equals(value2)) return true;
        }
        return false;
    }

    @Test
    public void showsTheSlidesTheTagsAndEachKindOfRowAndATagOpensItsPosts() throws Exception {
        HomeFeedFragment feed = home(null);
        // Slides and tags load separately, so both adapters are awaited before their counts are
        // compared with the server data.
        assertTrue(StandIn.waitFor(() -> feed.sliderPager.getAdapter() != null && feed.tagsRecycler.getAdapter() != null));
        assertEquals(StandIn.server.data.optJSONArray("slider").length(), feed.sliderPager.getAdapter().getCount());
        assertEquals(StandIn.server.data.optJSONArray("tags").length(), feed.tagsRecycler.getAdapter().getItemCount());
        assertEquals(StandIn.server.data.optJSONArray("posts").length(), HomeFeedFragment.posts.size());
        for (int i = 0; i < KINDS.length; i++) {
            RecyclerView.ViewHolder row = holder(feed, KINDS[i]);
            assertEquals(HOLDERS[i], row.getClass());
            assertEquals(post(KINDS[i]).optString("title"), text(row.itemView, R.id.title_tv));
        }
        assertEquals(View.VISIBLE, row(feed, "9").findViewById(R.id.item_selled_tv).getVisibility());

        View chip = feed.tagsRecycler.findViewHolderForAdapterPosition(0).itemView;
        String tag = text(chip, R.id.tags_tv);
        chip.findViewById(R.id.tags_tv).performClick();
        // The tag tap starts OpenTagsActivity by intent. Building the activity from that same
        // intent delivers the tag just as the tap passed it.
        Intent started = shadowOf(home).getNextStartedActivity();
        OpenTagsActivity tags = StandIn.opened(Robolectric.buildActivity(OpenTagsActivity.class, started)).setup().get();
        assertEquals(tag, tags.titleView.getText().toString());
        for (Fragment tab : tags.getSupportFragmentManager().getFragments()) {
            app.feed2.TagFeedFragment list = (app.feed2.TagFeedFragment) tab;
            assertTrue(StandIn.waitFor(() -> list.adapter != null));
            int expected = 0;
            for (int i = 0; i < StandIn.server.data.optJSONArray("posts").length(); i++) {
                JSONObject post = StandIn.server.data.optJSONArray("posts").optJSONObject(i);
                // Each tab filters by post type (its tag field) and by the tapped tag. Quoting the
                // tag keeps a search for X from matching an entry XY inside the tags array.
                // expected > 0 makes sure every tab is compared on real rows.
                if (post.optString("type").equals(list.tag) && post.optJSONArray("tags").toString().contains("\"" + tag + "\"")) expected++;
            }
            assertTrue(expected > 0);
            assertEquals(expected, list.adapter.getItemCount());
        }
    }

    @Test
    public void theSliderTurnsEveryThreeSecondsUntilTheHomeScreenCloses() throws Exception {
        HomeFeedFragment feed = home(null);
        assertTrue(StandIn.waitFor(() -> feed.sliderPager.getAdapter() != null));
        int shown = feed.sliderPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds the pager moves one page and wraps after the last. For example, with
        // 3 slides, page 2 goes to page 0.
        assertEquals((shown + 1) % feed.sliderPager.getAdapter().getCount(), feed.sliderPager.getCurrentItem());
        StandIn.close();
        // After StandIn.close() the position must not move, even ten seconds later.
        int position = feed.sliderPosition;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(position, feed.sliderPosition);
    }

    @Test
    public void aLikeAsksToSignInThenEachKindOfRowLikesAndARowBookmarksAndFollows() throws Exception {
        HomeFeedFragment feed = home(null);
        row(feed, "7").findViewById(R.id.like_lay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second HomeActivity opens, signed in as u2, and replaces home.
        HomeFeedFragment signedIn = home("u2");
        for (String id : KINDS) {
            // The like count is taken from the server before the tap. With 4 stored likes, the row
            // must then read 5 पसंद.
            int likes = StandIn.server.where("likes", "feed_id", id).length();
            row(signedIn, id).findViewById(R.id.like_lay).performClick();
            assertEquals((likes + 1) + " पसंद", text(row(signedIn, id), R.id.likes_tv));
            assertEquals(R.drawable.ic_liked, icon(row(signedIn, id), R.id.like_btn));
            row(signedIn, id).findViewById(R.id.bookmark_lay).performClick();
            // following is the state the tap should reach: a row not yet showing following should
            // switch to it. The server must then hold a follows entry for u2 and the post's author
            // exactly when following is true.
            boolean following = !text(row(signedIn, id), R.id.follow_btn).equals(home.getString(R.string.following));
            row(signedIn, id).findViewById(R.id.follow_btn).performClick();
            assertEquals(home.getString(following ? R.string.following : R.string.follow), text(row(signedIn, id), R.id.follow_btn));
            String author = post(id).optString("fb_id");
            assertTrue(id, StandIn.waitFor(() -> stored("likes", "fb_id", "u2", "feed_id", id) && stored("bookmarks", "fb_id", "u2", "feed_id", id)
                    && stored("follows", "fb_id", "u2", "followed_fb_id", author) == following));
        }
        // Post 3's row is read again after every kind was tapped. Its bookmark icon and follow
        // label are expected to be set.
        assertEquals(R.drawable.ic_bookmarkd, icon(row(signedIn, "3"), R.id.bookmark_btn));
        assertEquals(home.getString(R.string.following), text(row(signedIn, "3"), R.id.follow_btn));
    }

    @Test
    public void eachKindOfRowTakesACommentAndTheSheetListsAndPostsThem() throws Exception {
        HomeFeedFragment feed = home("u4");
        for (String id : KINDS) {
            // The count is read before posting, so the row's label must become one more than it,
            // in the form N टिप्पणी.
            int comments = StandIn.server.where("comments", "feed_id", id).length();
            ((EditText) row(feed, id).findViewById(R.id.comment_et)).setText("बढ़िया " + id);
            row(feed, id).findViewById(R.id.add_comment_btn).performClick();
            assertTrue(id, StandIn.waitFor(() -> stored("comments", "feed_id", id, "comments", "बढ़िया " + id)));
            assertTrue(id, StandIn.waitFor(() -> text(row(feed, id), R.id.comment_tv).equals((comments + 1) + " टिप्पणी")));
        }
        EditText input = row(feed, "1").findViewById(R.id.comment_et);
        input.setText("कितना पानी दिया?");
        // The keyboard's send action posts the comment as the button does, and a toast confirms
        // it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(StandIn.waitFor(() -> stored("comments", "feed_id", "1", "comments", "कितना पानी दिया?")));
        assertEquals(home.getString(R.string.comment_added), ShadowToast.getTextOfLatestToast());

        row(feed, "1").findViewById(R.id.comment_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment sheet is added under the tag ok. Idling the looper first lets that
        // transaction finish.
        CommentFragment sheet = (CommentFragment) home.getSupportFragmentManager().findFragmentByTag("ok");
        // This count is read after the earlier comment on post 1, so the sheet must list every
        // stored comment, that one included.
        int comments = StandIn.server.where("comments", "feed_id", "1").length();
        assertTrue(StandIn.waitFor(() -> sheet.adapter.getItemCount() == comments));
        sheet.messageInput.setText("धन्यवाद");
        sheet.sendButton.performClick();
        assertTrue(StandIn.waitFor(() -> sheet.adapter.getItemCount() == comments + 1));
        assertTrue(stored("comments", "feed_id", "1", "comments", "धन्यवाद"));
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the sheet is dismissed, the row's label counts the comment sent from the sheet as
        // well.
        assertEquals((comments + 1) + " टिप्पणी", text(row(feed, "1"), R.id.comment_tv));

        row(feed, "1").findViewById(R.id.comment_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a rotation, the new activity's fragment manager restores the sheet under the same
        // tag and reloads its list. Dismissing it leaves the screen without the sheet.
        HomeActivity turned = StandIn.rotate(home);
        CommentFragment again = (CommentFragment) turned.getSupportFragmentManager().findFragmentByTag("ok");
        assertTrue(StandIn.waitFor(() -> again.adapter.getItemCount() == comments + 1));
        again.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the row's more-menu, as a tap on it does. */
    private static void menu(View row, int item) {
        row.findViewById(R.id.more_btn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener the popup holds acts as a tap on the item with that id. findItem
        // returns null for an id the menu lacks.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void theMoreMenuSharesReportsDeletesAnOwnPostAndMarksAnOwnSaleSold() throws Exception {
        HomeFeedFragment feed = home("u2");
        row(feed, "7").findViewById(R.id.share_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment share = (ShareFragment) home.getSupportFragmentManager().findFragmentByTag("ok");
        // The share sheet, also tagged ok, shows the tapped post's title.
        assertEquals(post("7").optString("title"), text(share.getView(), R.id.title_tv));
        menu(row(feed, "7"), 2);
        assertEquals("Report 7", ShadowToast.getTextOfLatestToast());

        // Item 4 raises a confirm dialog. After its positive button, the row disappears and the
        // server keeps no post 2.
        menu(row(feed, "2"), 4);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitFor(() -> holder(feed, "2") == null));
        assertEquals(0, StandIn.server.where("posts", "id", "2").length());

        // Item 3 marks the sale sold: the row's sold marker turns visible and post 11's status on
        // the server becomes 2.
        menu(row(feed, "11"), 3);
        assertTrue(StandIn.waitFor(() -> row(feed, "11").findViewById(R.id.item_selled_tv).getVisibility() == View.VISIBLE));
        assertEquals("2", post("11").optString("status"));
    }

    @Test
    public void rowTapsOpenThePostTheSaleTheLinkAndTheVideo() throws Exception {
        HomeFeedFragment feed = home(null);
        row(feed, "5").performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link row opens the web screen with the post's link in the url extra.
        assertEquals(post("5").optString("link"), web.getStringExtra("url"));
        row(feed, "3").performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The video row starts the player, and the player's static feedItem then holds post 3.
        assertEquals("3", VideoPlayerActivity.feedItem.id);

        row(feed, "8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A sale row puts SellItemFragment over the whole content view. Popping the back stack
        // returns to the feed before the next tap.
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SellItemFragment);
        home.getSupportFragmentManager().popBackStackImmediate();

        row(feed, "12").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OpenPostFragment open = (OpenPostFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(post("12").optString("title"), open.title_bg_tv.getText().toString());
        // The opened page of post 12 must show its title in title_bg_tv and keep that view
        // visible.
        assertEquals(View.VISIBLE, open.title_bg_tv.getVisibility());

        // The opened post survives a rotation with the same title, and it is popped afterwards.
        HomeActivity turned = StandIn.rotate(home);
        OpenPostFragment again = (OpenPostFragment) turned.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(post("12").optString("title"), again.title_bg_tv.getText().toString());
        turned.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void aSalesPageStaysThroughARotation() throws Exception {
        HomeFeedFragment feed = home(null);
        row(feed, "8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity turned = StandIn.rotate(home);
        assertTrue(turned.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SellItemFragment);
        // popBackStackImmediate returns true only when there was an entry to pop. So this also
        // proves the sale page was on the back stack.
        assertTrue(turned.getSupportFragmentManager().popBackStackImmediate());
    }

    @Test
    public void aSaleIsCalledOnlyWhileTheCallPermissionIsGranted() throws Exception {
        HomeFeedFragment feed = home(null);
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        device.grantPermissions(Manifest.permission.CALL_PHONE);
        row(feed, "10").findViewById(R.id.call_btn).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the permission granted, the tap starts ACTION_CALL straight away, to the number the
        // server holds for user u1.
        assertEquals("tel:" + StandIn.server.where("users", "fb_id", "u1").getJSONObject(0).getString("number"), call.getDataString());

        // The user takes the permission back in the phone's settings: the tap asks for it again.
        device.denyPermissions(Manifest.permission.CALL_PHONE);
        // TedPermission's provider is set up under the app's authority before the tap, so the
        // library can start its request screen.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "kisan.helper.mandibhaw.tedpermissionprovider");
        row(feed, "10").findViewById(R.id.call_btn).performClick();
        assertEquals(TedPermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // No call intent follows the permission screen: without the permission, the tap does not
        // call.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theAudioRowDownloadsAndPlaysTheFile() throws Exception {
        HomeFeedFragment feed = home(null);
        File file = new File(AppPrefs.MEDIA_DIR + "agroindia_audio.mp3");
        // Registers a 95,000 ms duration for the file's URI with the shadow media player. The
        // duration label must then read 01:35, since 95 s is 1 min 35 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), new ShadowMediaPlayer.MediaInfo(95_000, 0));
        AudioPostViewHolder audio = (AudioPostViewHolder) holder(feed, "4");
        audio.exoPlayButton.performClick();
        assertTrue(StandIn.waitFor(() -> audio.exoDuration.getText().toString().equals("01:35")));
        assertEquals(View.VISIBLE, audio.exoPauseButton.getVisibility());
        // A non-empty file shows the play tap downloaded the audio.
        assertTrue(file.length() > 0);
        audio.exoPauseButton.performClick();
        // Pausing swaps the buttons back, leaving play visible.
        assertEquals(View.VISIBLE, audio.exoPlayButton.getVisibility());
    }

    @Test
    public void aSlideOpensItsPostFromTheServerWithItsLikeBookmarkAndFollow() throws Exception {
        HomeFeedFragment feed = home("u2");
        assertTrue(StandIn.waitFor(() -> feed.sliderPager.getAdapter() != null));
        JSONObject slide = StandIn.server.data.optJSONArray("slider").optJSONObject(0);
        View page = null;
        // The pager holds only the pages it has created. So the page whose title matches slide 0
        // is searched for among its children and must exist.
        for (int i = 0; i < feed.sliderPager.getChildCount(); i++) {
            if (text(feed.sliderPager.getChildAt(i), R.id.title_tv).equals(slide.optString("title"))) page = feed.sliderPager.getChildAt(i);
        }
        assertNotNull(page);
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OpenPostFragment open = (OpenPostFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        String id = slide.optString("item_id");
        // The opened page loads the slide's item_id post from the server, so its title is awaited
        // rather than read at once.
        assertTrue(StandIn.waitFor(() -> open.title_tv.getText().toString().equals(post(id).optString("title"))));
        assertEquals(StandIn.server.where("likes", "feed_id", id).length() + " पसंद", open.likes_tv.getText().toString());
        boolean liked = stored("likes", "fb_id", "u2", "feed_id", id), bookmarked = stored("bookmarks", "fb_id", "u2", "feed_id", id);
        String author = post(id).optString("fb_id");
        boolean follows = stored("follows", "fb_id", "u2", "followed_fb_id", author);
        // Each icon and the follow label must match what the server holds for u2 before any tap.
        assertEquals(liked ? R.drawable.ic_liked : R.drawable.ic_like, shadowOf(open.like_btn.getDrawable()).getCreatedFromResId());
        assertEquals(bookmarked ? R.drawable.ic_bookmarkd : R.drawable.ic_bookmark, shadowOf(open.bookmark_btn.getDrawable()).getCreatedFromResId());
        assertEquals(home.getString(follows ? R.string.following : R.string.follow), open.follow_btn.getText().toString());
        open.like_lay.performClick();
        open.bookmark_lay.performClick();
        open.follow_btn.performClick();
        // Each tap toggles its state. So the server's like, bookmark and follow for u2 must all
        // flip, and the follow label must show the opposite of before.
        assertTrue(StandIn.waitFor(() -> stored("likes", "fb_id", "u2", "feed_id", id) != liked
                && stored("bookmarks", "fb_id", "u2", "feed_id", id) != bookmarked && stored("follows", "fb_id", "u2", "followed_fb_id", author) != follows
                && open.follow_btn.getText().toString().equals(home.getString(follows ? R.string.follow : R.string.following))));
    }
}
