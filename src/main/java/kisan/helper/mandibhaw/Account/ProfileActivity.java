/*
 * Shows one user's profile screen. It fetches the profile from the profile endpoint on every start
 * and fills the header views, the follow button text, a horizontal list of nearby users and six
 * static post lists. A six-tab pager of ProfileFeedFragment instances is attached after those
 * lists are filled. One check, whether the stored user id equals the intent's user id, decides if
 * the follow button is hidden, the balance card shown and the profile-improvement menu item
 * offered. The follow button sends a follow or unfollow update and flips its own text when the
 * reply arrives. The followers and following views open a FollowingFragment over the whole screen,
 * and back returns to the profile.
 */
package kisan.helper.mandibhaw.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.feed.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model.LinkPreviewTask;

import app.profile.ProfileMenuListener;
import app.profile.ProfileLinkPreviewCallback;
import app.profile.ProfileFeedFragment;
import app.adapter.NearbyUsersAdapter;
import app.follow.FollowingFragment;
import app.feed.AppPrefs;
import app.feed.StringCallback;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import app.model2.NearbyUser;
import app.model2.TagItem;
import common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.WithdrawActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity and its fields are public, and the post lists are static, so other classes can read
 * the loaded profile state directly.
 */
public class ProfileActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Set from the response's "followed" value on each load. The follow button's behaviour is
     * driven by its current text, not by this field.
     */
    public int followed;
    public ImageButton moreBtn;
    public CircleImageView userDp;
    public TextView userName;
    public TextView userBio;
    public TextView localityTv;
    public TextView postCountTxt;
    public TextView likeCountTxt;
    public TextView followCountTxt;
    public TextView followingCountTxt;
    public TextView followBtn;
    public TextView nearbyFarmerTv;
    public RelativeLayout nearbyFarmerLay;
    public RecyclerView nearbyRecycler;
    /**
     * Cleared and refilled on every successful load, and the same list object is handed to each
     * new NearbyUsersAdapter.
     */
    public ArrayList<NearbyUser> nearbyUsers = new ArrayList();
    public LinearLayout shimmerProgress;
    /**
     * Cached in onCreate, before any listener or loadProfile reads it. The profile's user id is
     * read from it under AppPrefs.KEY_USER_ID.
     */
    public Intent intent;
    /**
     * Filled from "user_info" on each load. Its balance goes to the withdraw screen and its
     * profilePic to FollowingFragment, so before the first reply these carry NearbyUser's initial
     * values.
     */
    public NearbyUser profileUser = new NearbyUser();
    public TextView withdrawTv;
    public TextView balanceTv;
    public CardView balanceLay;
    /**
     * Static, so they are shared by every ProfileActivity instance. Each load assigns new lists
     * instead of clearing these, so code still holding an older list keeps the old contents.
     */
    public static List<FeedItem> myPosts = new ArrayList();
    public static List<FeedItem> myQuestions = new ArrayList();
    public static List<FeedItem> mySellAnimals = new ArrayList();
    public static List<FeedItem> mySellMachines = new ArrayList();
    public static List<FeedItem> myLikedPosts = new ArrayList();
    public static List<FeedItem> mySavedPosts = new ArrayList();

    /**
     * Only delegates. The default first pops a FollowingFragment transaction that was put on the
     * back stack, and finishes the activity only when nothing is left to pop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The "followers" mode string selects which list the fragment shows. Replacing
     * android.R.id.content draws the fragment over the whole activity layout. The second animation
     * pair runs when the back stack is popped.
     */
    public void openFollowers(View view) {
        FollowingFragment followingFragment = new FollowingFragment(this.intent.getStringExtra(AppPrefs.KEY_USER_ID), this.profileUser.profilePic, "followers");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        transaction.addToBackStack(null);
        transaction.replace(android.R.id.content, followingFragment);
        transaction.commit();
    }

    /**
     * Same transaction as openFollowers, except for the "following" mode string.
     */
    public void openFollowing(View view) {
        FollowingFragment followingFragment = new FollowingFragment(this.intent.getStringExtra(AppPrefs.KEY_USER_ID), this.profileUser.profilePic, "following");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        transaction.addToBackStack(null);
        transaction.replace(android.R.id.content, followingFragment);
        transaction.commit();
    }

    /**
     * A static entry point that runs the same request as onStart, for callers that only hold an
     * activity reference.
     */
    public static void reloadProfile(ProfileActivity activity) {
        activity.loadProfile();
    }

    /**
     * Every view lookup happens before any listener is attached, because the listeners and the
     * response callback use these fields.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile);
        this.intent = getIntent();
        this.withdrawTv = findViewById(R.id.withdraw_tv);
        this.balanceTv = findViewById(R.id.balance_tv);
        this.balanceLay = findViewById(R.id.balance_lay);
        this.shimmerProgress = findViewById(R.id.shimmer_progress);
        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.viewPager);
        this.moreBtn = findViewById(R.id.more_btn);
        this.userDp = findViewById(R.id.user_dp);
        this.userName = findViewById(R.id.user_name);
        this.userBio = findViewById(R.id.user_bio);
        this.localityTv = findViewById(R.id.locality_tv);
        this.postCountTxt = findViewById(R.id.post_count_txt);
        this.likeCountTxt = findViewById(R.id.like_count_txt);
        this.followCountTxt = findViewById(R.id.follow_count_txt);
        this.followingCountTxt = findViewById(R.id.following_count_txt);
        this.followBtn = findViewById(R.id.follow_btn);
        this.nearbyFarmerTv = findViewById(R.id.nearby_farmer_tv);
        this.nearbyFarmerLay = findViewById(R.id.nearby_farmer_lay);
        this.nearbyRecycler = findViewById(R.id.nearby_recycler);
        // For the viewer's own profile, the follow button is removed and the balance card shown.
        // For any other profile both keep their layout visibility.
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, this).equals(this.intent.getStringExtra(AppPrefs.KEY_USER_ID))) {
            this.followBtn.setVisibility(View.GONE);
            this.balanceLay.setVisibility(View.VISIBLE);
        }
        // The menu is built on each tap, so its items reflect the ownership check at that moment.
        this.moreBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileActivity.showMenu(ProfileActivity.this, view);
            }
        });
        // Nearby users scroll sideways.
        this.nearbyRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.nearbyFarmerTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap toggles the nearby section.
                if (ProfileActivity.this.nearbyFarmerLay.getVisibility() == View.VISIBLE) {
                    AppUtils.collapse(ProfileActivity.this.nearbyFarmerLay);
                } else {
                    AppUtils.expand(ProfileActivity.this.nearbyFarmerLay);
                }
            }
        });
        // The button's current text chooses the action. It is the follow_now string when
        // loadProfile saw "followed" other than "1", and any other text means unfollow. Clicks
        // stay disabled until the reply callback re-enables them, which stops duplicate requests.
        this.followBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileActivity.this.followBtn.setClickable(false);
                if (ProfileActivity.this.followBtn.getText().equals(ProfileActivity.this.getString(R.string.follow_now))) {
                    ProfileActivity activity = ProfileActivity.this;
                    // The viewer's id is read with an empty-string default, while the profile id
                    // comes from the intent.
                    String myId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
                    String profileId = ProfileActivity.this.intent.getStringExtra(AppPrefs.KEY_USER_ID);
                    StringCallback callback = new StringCallback() {
                        public void onResponse(String str) {
                            ProfileActivity.this.followBtn.setText(ProfileActivity.this.getString(R.string.following));
                            ProfileActivity.this.followBtn.setClickable(true);
                        }
                    };
                    // "1" asks to follow. The return keeps the unfollow code below from also
                    // running.
                    FeedUtils.updateFollowStatus(activity, myId, profileId, "1", callback);
                    return;
                }
                ProfileActivity activity = ProfileActivity.this;
                String myId = AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "");
                String profileId = ProfileActivity.this.intent.getStringExtra(AppPrefs.KEY_USER_ID);
                StringCallback callback = new StringCallback() {
                    public void onResponse(String str) {
                        ProfileActivity.this.followBtn.setText(ProfileActivity.this.getString(R.string.follow_now));
                        ProfileActivity.this.followBtn.setClickable(true);
                    }
                };
                // "0" asks to unfollow, and the reply callback restores the follow_now text.
                FeedUtils.updateFollowStatus(activity, myId, profileId, "0", callback);
            }
        });
        // The balance passed is the string from the last completed load, so tapping before the
        // first reply sends profileUser's initial value.
        this.withdrawTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfileActivity profileActivity = ProfileActivity.this;
                profileActivity.startActivity(new Intent(profileActivity, WithdrawActivity.class).putExtra("balance", ProfileActivity.this.profileUser.balance));
            }
        });
    }

    /**
     * Reloading on each start refreshes the counts, balance and follow state after returning from
     * screens such as withdraw or a followers list.
     */
    public void onStart() {
        super.onStart();
        loadProfile();
    }

    /**
     * Builds the request body, posts it, and parses the reply on callback. A JSONException while
     * building is only logged, and the request still goes out with whatever keys were already put.
     */
    public final void loadProfile() {
        JSONObject params = new JSONObject();
        try {
            params.put(AppPrefs.KEY_USER_ID, this.intent.getStringExtra(AppPrefs.KEY_USER_ID));
            // The viewer's own stored id, sent alongside the profile's id under a separate key.
            params.put("my_fb_id", AppPrefs.getPref(AppPrefs.KEY_USER_ID, this));
            params.put(AppPrefs.KEY_APP_TYPE, AppPrefs.APP_TYPE);
            params.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, this));
            params.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringCallback callback = new StringCallback() {
            public void onResponse(String str) {
                // The loading indicators are hidden before parsing, so they go away even when the
                // reply is an error or cannot be parsed.
                FeedUtils.hideLoading();
                ProfileActivity.this.shimmerProgress.setVisibility(View.GONE);
                try {
                    JSONObject responseJson = new JSONObject(str);
                    // The code is compared as a string, so a numeric 200 also matches through
                    // optString. Any other code shows the raw reply as a toast.
                    if (responseJson.optString("code").equals("200")) {
                        JSONArray msgArray = responseJson.getJSONArray("msg");
                        // Each element of "msg" overwrites the same header views and clears
                        // nearbyUsers. With two elements, for example, the screen shows the second
                        // one's name, counts and nearby list.
                        for (int i = 0; i < msgArray.length(); i++) {
                            JSONObject itemJson = msgArray.optJSONObject(i);
                            JSONObject userJson = itemJson.optJSONObject("user_info");
                            // The image load is wrapped separately so a failure there does not
                            // stop the rest of the fields from being filled.
                            try {
                                RequestCreator request = Picasso.get().load(userJson.optString("profile_pic"));
                                request.placeholder(R.drawable.ic_profile);
                                request.into(ProfileActivity.this.userDp, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ProfileActivity.this.userName.setText(userJson.optString("name"));
                            // An empty bio shows the app description string instead, while
                            // profileUser.bio below still stores the empty value.
                            if (userJson.optString("bio").isEmpty()) {
                                ProfileActivity.this.userBio.setText(ProfileActivity.this.getString(R.string.app_desc));
                            } else {
                                ProfileActivity.this.userBio.setText(userJson.optString("bio"));
                            }
                            // When no address is found, the locality view is left as it was rather
                            // than hidden or cleared.
                            String locality = FeedUtils.getAddress(ProfileActivity.this.getApplicationContext(), false, userJson.optString("latitude"), userJson.optString("longitude"));
                            if (!locality.equals("")) {
                                ProfileActivity.this.localityTv.setVisibility(View.VISIBLE);
                                ProfileActivity.this.localityTv.setText(locality);
                            }
                            ProfileActivity.this.profileUser.name = userJson.optString("name");
                            ProfileActivity.this.profileUser.bio = userJson.optString("bio");
                            ProfileActivity.this.profileUser.latitude = userJson.optString("latitude");
                            ProfileActivity.this.profileUser.longitude = userJson.optString("longitude");
                            ProfileActivity.this.profileUser.gender = userJson.optString("gender");
                            ProfileActivity.this.profileUser.number = userJson.optString("number");
                            ProfileActivity.this.profileUser.profilePic = userJson.optString("profile_pic");
                            ProfileActivity.this.profileUser.dateAdded = userJson.optString("date_added");
                            ProfileActivity.this.profileUser.balance = userJson.optString("balance");
                            ProfileActivity.this.balanceTv.setText(userJson.optString("balance"));
                            ProfileActivity.this.postCountTxt.setText(itemJson.optString("posts"));
                            ProfileActivity.this.likeCountTxt.setText(itemJson.optString("likes"));
                            ProfileActivity.this.followCountTxt.setText(itemJson.optString("followers"));
                            ProfileActivity.this.followingCountTxt.setText(itemJson.optString("following"));
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // value, and only JSONException is caught below.
                            ProfileActivity.this.followed = Integer.parseInt(itemJson.optString("followed"));
                            // The follow button text is set here from the string "1", and the
                            // click handler later compares against this text.
                            if (itemJson.optString("followed").equals("1")) {
                                ProfileActivity.this.followBtn.setText(ProfileActivity.this.getString(R.string.following));
                            } else {
                                ProfileActivity.this.followBtn.setText(ProfileActivity.this.getString(R.string.follow_now));
                            }
                            // Each server array is mapped to a fresh list that replaces the
                            // matching static field before the pager is rebuilt.
                            JSONArray myPostArray = itemJson.optJSONArray("my_post");
                            ProfileActivity.myPosts = ProfileActivity.parsePosts(ProfileActivity.this, myPostArray);
                            JSONArray myQuestionArray = itemJson.optJSONArray("my_questions");
                            ProfileActivity.myQuestions = ProfileActivity.parsePosts(ProfileActivity.this, myQuestionArray);
                            JSONArray mySellAnimalArray = itemJson.optJSONArray("my_sell_animal");
                            ProfileActivity.mySellAnimals = ProfileActivity.parsePosts(ProfileActivity.this, mySellAnimalArray);
                            JSONArray mySellMachineArray = itemJson.optJSONArray("my_sell_machine");
                            ProfileActivity.mySellMachines = ProfileActivity.parsePosts(ProfileActivity.this, mySellMachineArray);
                            JSONArray myLikePostArray = itemJson.optJSONArray("my_like_post");
                            ProfileActivity.myLikedPosts = ProfileActivity.parsePosts(ProfileActivity.this, myLikePostArray);
                            JSONArray mySavePostArray = itemJson.optJSONArray("my_save_post");
                            ProfileActivity.mySavedPosts = ProfileActivity.parsePosts(ProfileActivity.this, mySavePostArray);
                            JSONArray nearbyArray = itemJson.optJSONArray("near_by_users");
                            // Reloads on every start, so drop the previous nearby users first
                            ProfileActivity.this.nearbyUsers.clear();
                            for (int j = 0; j < nearbyArray.length(); j++) {
                                JSONObject nearbyJson = nearbyArray.optJSONObject(j);
                                NearbyUser nearbyUser = new NearbyUser();
                                nearbyUser.id = nearbyJson.optString("fb_id");
                                nearbyUser.name = nearbyJson.optString("name");
                                nearbyUser.bio = nearbyJson.optString("bio");
                                nearbyUser.profilePic = nearbyJson.optString("profile_pic");
                                nearbyUser.number = nearbyJson.optString("number");
                                nearbyUser.latitude = nearbyJson.optString("latitude");
                                nearbyUser.longitude = nearbyJson.optString("longitude");
                                nearbyUser.distance = nearbyJson.optString("distance");
                                nearbyUser.gender = nearbyJson.optString("gender");
                                ProfileActivity.this.nearbyUsers.add(nearbyUser);
                            }
                            // A new adapter is created over the refilled list. Its listener hands
                            // back this activity as the Activity the adapter can use.
                            ProfileActivity profileActivity = ProfileActivity.this;
                            profileActivity.nearbyRecycler.setAdapter(new NearbyUsersAdapter(profileActivity.nearbyUsers, profileActivity.getApplicationContext(), new NearbyUsersAdapter.NearbyUserListener() {
                                @Override
                                public android.app.Activity getActivity() {
                                    return ProfileActivity.this;
                                }
                            }));
                        }
                        // The pager adapter is set only after all static lists are assigned, so
                        // fragments made by getItem see the new data. Each load installs a fresh
                        // adapter.
                        ProfileActivity.this.viewPager.setAdapter(new ProfilePagerAdapter(ProfileActivity.this.getSupportFragmentManager()));
                        // This limit equals the page count from ProfilePagerAdapter.getCount(). That is
                        // more than the count minus one needed to keep every tab retained while
                        // swiping.
                        ProfileActivity.this.viewPager.setOffscreenPageLimit(6);
                        ProfileActivity activity = ProfileActivity.this;
                        // Tab labels come from ProfilePagerAdapter.getPageTitle.
                        activity.tabLayout.setupWithViewPager(activity.viewPager);
                        return;
                    }
                    Toast.makeText(ProfileActivity.this.getApplicationContext(), "" + str, Toast.LENGTH_SHORT).show();
                } catch (JSONException e2) {
                    // Parse failures are reported through StringUtil with an empty prefix builder
                    // and a short toast duration.
                    StringUtil.showError(e2, StringUtil.newBuilder(""), ProfileActivity.this.getApplicationContext(), Toast.LENGTH_SHORT);
                }
            }
        };
        AppUtils.postJson(this, AppPrefs.PROFILE_URL, params, callback);
    }

    /**
     * Maps each post object to a FeedItem. Author fields come from the nested "user_info", like
     * and comment counts from the nested "count", and tags from the "tags" array. Keys are read
     * exactly as the server names them, including "bookmarkd". The returned list keeps the array's
     * order.
     */
    public static List parsePosts(ProfileActivity profileActivity, JSONArray postArray) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < postArray.length(); i++) {
            JSONObject postJson = postArray.optJSONObject(i);
            FeedItem feedItem = new FeedItem();
            JSONObject userJson = postJson.optJSONObject("user_info");
            feedItem.userId = userJson.optString("fb_id");
            feedItem.userName = userJson.optString("name");
            feedItem.userImage = userJson.optString("profile_pic");
            feedItem.userBio = userJson.optString("bio");
            feedItem.number = userJson.optString("number");
            feedItem.id = postJson.optString("id");
            feedItem.followStatus = postJson.optString("followed");
            feedItem.liked = postJson.optString("liked");
            feedItem.bookmarkStatus = postJson.optString("bookmarkd");
            feedItem.title = postJson.optString("title");
            feedItem.description = postJson.optString("description");
            feedItem.images = postJson.optString("images");
            feedItem.file = postJson.optString("file");
            feedItem.textBackground = postJson.optString("txt_bg");
            feedItem.time = postJson.optString("date_added");
            feedItem.type = postJson.optString("type");
            feedItem.status = postJson.optString("status");
            feedItem.link = postJson.optString("link");
            // Only links starting with "http", which also matches "https", go to LinkPreviewTask
            // with a ProfileLinkPreviewCallback for this item. Other links are only stored.
            if (postJson.optString("link").startsWith("http")) {
                // The preview task runs asynchronously, so the returned list can come back before
                // the callback updates this item with preview data.
                new LinkPreviewTask(new ProfileLinkPreviewCallback(profileActivity, feedItem)).execute(postJson.optString("link"));
            }
            // like_count and comment_count are kept as strings, as given by the server.
            JSONObject countJson = postJson.optJSONObject("count");
            feedItem.likeCount = countJson.optString("like_count");
            feedItem.commentCount = countJson.optString("comment_count");
            feedItem.price = postJson.optString("price");
            feedItem.distance = postJson.optString("distance");
            feedItem.latitude = postJson.optString("latitude");
            feedItem.longitude = postJson.optString("longitude");
            // Each post gets its own tag list, empty when the "tags" array has no elements.
            ArrayList<TagItem> tags = new ArrayList<>();
            JSONArray tagArray = postJson.optJSONArray("tags");
            for (int j = 0; j < tagArray.length(); j++) {
                JSONObject tagJson = tagArray.optJSONObject(j);
                TagItem tag = new TagItem();
                tag.id = tagJson.optString("id");
                tag.title = tagJson.optString("title");
                tag.imageUrl = tagJson.optString("image");
                tags.add(tag);
            }
            feedItem.tags = tags;
            list.add(feedItem);
        }
        return list;
    }

    /**
     * Item ids 1 and 2 tell the two actions apart, and ProfileMenuListener handles both. The
     * improve-profile item is added only for the viewer's own profile, so other profiles offer
     * just the report item.
     */
    public static void showMenu(final ProfileActivity profileActivity, View view) {
        PopupMenu popupMenu = new PopupMenu(profileActivity, view);
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, profileActivity).equals(profileActivity.intent.getStringExtra(AppPrefs.KEY_USER_ID))) {
            popupMenu.getMenu().add(0, 1, 1, profileActivity.getString(R.string.improve_profile));
        }
        popupMenu.getMenu().add(0, 2, 2, profileActivity.getString(R.string.report));
        popupMenu.setOnMenuItemClickListener(new ProfileMenuListener(profileActivity));
        popupMenu.show();
    }

    /**
     * A View-taking overload of finish, with a signature that fits a click handler, which closes
     * the screen.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Six fixed tabs. getCount(), getItem() and getPageTitle() must agree on count and index order.
     */
    public class ProfilePagerAdapter extends FragmentPagerAdapter {
        /**
         * Must stay equal to the number of indices handled in getItem and getPageTitle, and to the
         * offscreen page limit set after loading.
         */
        public int getCount() {
            return 6;
        }

        /**
         * FragmentPagerAdapter keeps each created fragment in the given manager and reuses it, so
         * getItem runs once per index while that fragment is retained.
         */
        public ProfilePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Maps a tab index to the feed type constant given to ProfileFeedFragment. For example,
         * index 3 yields a fragment for AppPrefs.MY_SELL_MACHINE, matching the fourth tab title.
         */
        public Fragment getItem(int i) {
            if (i == 0) {
                return new ProfileFeedFragment(AppPrefs.TYPE_POST);
            }
            if (i == 1) {
                return new ProfileFeedFragment(AppPrefs.TYPE_QUESTION);
            }
            if (i == 2) {
                return new ProfileFeedFragment(AppPrefs.MY_SELL_ANIMAL);
            }
            if (i == 3) {
                return new ProfileFeedFragment(AppPrefs.MY_SELL_MACHINE);
            }
            if (i == 4) {
                return new ProfileFeedFragment(AppPrefs.LIKED_POSTS);
            }
            // Indices beyond 5 yield no fragment. getCount() never asks for them.
            if (i != 5) {
                return null;
            }
            return new ProfileFeedFragment(AppPrefs.SAVED_POSTS);
        }

        /**
         * The titles are read by TabLayout.setupWithViewPager to label the tabs, so their order
         * must match getItem's.
         */
        public CharSequence getPageTitle(int i) {
            // Tab titles for indices 0 to 5, in the same order as getItem(). Any other index gets an
            // empty title.
            return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "" : "सेव पोस्ट" : "लाइक पोस्ट" : "मेरी बिकाऊ मशीन" : "मेरे बिकाऊ पशु" : "सवाल-जवाब" : "मेरे पोस्ट";
        }
    }
}
