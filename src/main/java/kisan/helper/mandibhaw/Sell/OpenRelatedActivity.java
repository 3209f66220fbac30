/*
 * Shows one post taken from the static currentPost, which callers must set before starting the
 * screen, with seller info, an image pager, price, tags and actions, plus a list of related posts.
 * onCreate binds the views, fills them through updateUi, then picks a related-post type from the
 * post's type and fetches that list. updateUi reads only currentPost and rewires every click
 * listener, so refresh can call it again after the post changes. Follow, menu and related-item
 * actions go to listener classes that receive this activity.
 */
package kisan.helper.mandibhaw.Sell;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.FeedItem;
import app.adapter.ImagePagerAdapter;
import app.adapter.PostAdapter;
import app.adapter.TagsAdapter;
import app.sell.listeners.RelatedItemMenuListener;
import app.sell.listeners.RelatedFollowCallback;
import app.sell.listeners.RelatedItemActionListener;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.ListCallback;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;
import kisan.helper.mandibhaw.ZoomImageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class OpenRelatedActivity extends AppCompatActivity {

    public ClickableViewPager imagePager;
    public CircleImageView userImage;
    public TextView userName, userBio;
    public TextView descText;

    public TextView titleText, timeText, followButton, priceText;
    public TextView localityText;
    public RecyclerView moreItemsRecycler;
    public ImageButton moreButton;
    public RecyclerView tagsRecycler;
    public LinearLayout shimmerProgress;
    public Button callButton, whatsappButton;
    public RelativeLayout userLayout;
    public ScrollingPagerIndicator pagerIndicator;
    public PostAdapter moreAdapter;

    public List<String> imageUrls;

    /**
     * Static and shared: listeners and other screens that change it change what updateUi shows on
     * the next refresh.
     */
    public static FeedItem currentPost = new FeedItem();

    public List<FeedItem> relatedPosts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_related);

        userImage = findViewById(R.id.user_dp);
        userName = findViewById(R.id.user_name);
        userBio = findViewById(R.id.user_bio);
        titleText = findViewById(R.id.title_tv);
        localityText = findViewById(R.id.locality_tv);
        priceText = findViewById(R.id.price_tv);
        descText = findViewById(R.id.desc_tv);
        timeText = findViewById(R.id.time_tv);
        followButton = findViewById(R.id.follow_btn);
        moreButton = findViewById(R.id.more_btn);
        tagsRecycler = findViewById(R.id.tags_recy);
        callButton = findViewById(R.id.call_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        pagerIndicator = findViewById(R.id.indicator);
        imagePager = findViewById(R.id.imgPager);
        userLayout = findViewById(R.id.user_lay);
        shimmerProgress = findViewById(R.id.shimmer_progress);
        moreItemsRecycler = findViewById(R.id.recycler_more_item);

        // The post is drawn before the related fetch starts, so it shows while the list is still
        // loading.
        updateUi();

        // Related posts are loaded from the list that belongs to the current post's type
        String collection = null;
        // Sell and related types of the same kind share one related list; any other type skips the
        // fetch and leaves shimmerProgress as the layout set it.
        if (currentPost.type.equals(AppPrefs.SELL_ANIMAL_TYPE)
                || currentPost.type.equals(AppPrefs.RELATED_ANIMAL_TYPE)
        ) {
            collection = AppPrefs.RELATED_ANIMAL_TYPE;
            loadRelated(collection);
        } else if (currentPost.type.equals(AppPrefs.SELL_MACHINE_TYPE)
                || currentPost.type.equals(AppPrefs.RELATED_MACHINE_TYPE)
        ) {
            collection = AppPrefs.RELATED_MACHINE_TYPE;
            loadRelated(collection);
        }

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void updateUi() {
        // Any exception from the image load is swallowed, leaving the view as it was.
        try {
            RequestCreator request = Picasso.get().load(currentPost.userImage);
            request.placeholder(R.drawable.ic_profile);
            request.into(userImage, null);
        } catch (Exception ex) {
        }
        userName.setText(currentPost.userName);
        userBio.setText(currentPost.userBio);
        // An empty bio is replaced by the app description.
        if (currentPost.userBio.isEmpty()) {
            userBio.setText(getString(R.string.app_desc));
        }
        titleText.setText(currentPost.title);
        // The description view is only made visible here; with an empty description its visibility
        // is left as it was.
        if (!currentPost.description.isEmpty()) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(currentPost.description);
        }
        timeText.setText(FeedUtils.timeAgo(currentPost.time));
        // The address derived from the coordinates and the stored locality are joined with one
        // space.
        localityText.setText(FeedUtils.getAddress(this, false, currentPost.latitude, currentPost.longitude) + " " + currentPost.locality);
        // The price gets a fixed Hindi label and the app's currency symbol in front.
        priceText.setText("कीमत - " + AppPrefs.CURRENCY_SYMBOL + currentPost.price);

        if (currentPost.tags != null && !currentPost.tags.isEmpty()) {
            tagsRecycler.setVisibility(View.VISIBLE);
            tagsRecycler.setAdapter(new TagsAdapter(currentPost.tags, this, R.layout.item_tags_post, getSupportFragmentManager()));
        }

        // images holds a JSON array string; "[]" means no images, so the pager gets no adapter and
        // imageUrls stays unset. For example, ["a.jpg","b.jpg"] yields two URLs and two pages.
        if (!currentPost.images.equals("[]")) {
            imageUrls = new ArrayList<>();

            try {
                JSONArray array = new JSONArray(currentPost.images);
                for (int i = 0; array.length() > i; i++) {
                    imageUrls.add(array.getString(i));
                }
            } catch (JSONException e) {
                // On a parse error the URLs read so far are kept and the pager is still set up
                // with them.
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The animal sell type is passed whatever this post's type is.
            imagePager.setAdapter(new ImagePagerAdapter(this, imageUrls, AppPrefs.SELL_ANIMAL_TYPE));
            pagerIndicator.attachToPager(imagePager);

        }
        // "0" means not following; any other value shows the following label.
        if (currentPost.followStatus.equals("0")) {
            followButton.setText(getString(R.string.follow));
        } else {
            followButton.setText(getString(R.string.following));
        }

        // A post by the current user hides the follow button; with no stored user id, "0" is
        // compared.
        if (currentPost.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0"))) {
            followButton.setVisibility(View.GONE);
        }

        // Every updateUi call replaces the previous listeners, so refresh does not stack them.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFollow();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(view);
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(view);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling is only offered on Android 6.0 and later; older versions show a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    FeedUtils.makeCall(OpenRelatedActivity.this, currentPost.number);
                else
                    Toast.makeText(getApplicationContext(), "Mobile version not support", Toast.LENGTH_SHORT).show();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedUtils.openShareSheet(currentPost, getSupportFragmentManager());
            }
        });
        imagePager.setOnViewPagerClickListener(new ClickableViewPager.ClickListener() {
            @Override
            public void onViewPagerClick(ViewPager pager) {
                // Opens the zoom screen with the same URL list the pager shows.
                startActivity(new Intent(OpenRelatedActivity.this, ZoomImageActivity.class)
                        .putStringArrayListExtra("list", (ArrayList<String>) imageUrls)
                );
            }
        });

    }

    /**
     * Flips the local status first, "0" to "1" and anything else to "0", then sends it. The button
     * text does not change here; it follows the new status only when updateUi runs again.
     */
    private void toggleFollow() {
        String status = "0";
        if (currentPost.followStatus.equals("0")) {
            status = "1";
        }
        currentPost.followStatus = status;
        FeedUtils.updateFollowStatus(getApplicationContext(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), currentPost.userId, status, new RelatedFollowCallback(this));
    }

    /**
     * Item ids 1 share, 2 report and 3 delete, the last added only when the current user owns the
     * post; RelatedItemMenuListener handles the clicks.
     */
    public void showMoreMenu(View view) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenu().add(Menu.NONE, 1, 1, getString(R.string.share));
        menu.getMenu().add(Menu.NONE, 2, 2, getString(R.string.report));
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, this).equals(currentPost.userId)) {
            menu.getMenu().add(Menu.NONE, 3, 3, getString(R.string.delete));
        }
        RelatedItemMenuListener listener = new RelatedItemMenuListener(this, menu);
        menu.setOnMenuItemClickListener(listener);
        menu.show();
    }

    /**
     * Rebuilds the whole screen from currentPost, including the pager adapter and all listeners.
     */
    public void refresh() {
        updateUi();
    }

    public final void loadRelated(String collection) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, this));
            jsonObject.put(AppPrefs.KEY_TYPE, collection);
            // Asks for up to 4000 related posts in one request.
            jsonObject.put(AppPrefs.LIMIT, 4000);
            jsonObject.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, this));
            jsonObject.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FeedUtils.fetchFeeds(this, AppPrefs.RELATED_POSTS_URL, jsonObject, new ListCallback() {
            @Override
            public void onListLoaded(ArrayList itemsList) {
                // The loading placeholder is hidden only when a list arrives.
                shimmerProgress.setVisibility(View.GONE);
                // The untyped list from the callback becomes relatedPosts, and a new adapter
                // replaces any earlier one.
                relatedPosts = itemsList;
                moreAdapter = new PostAdapter(relatedPosts, getApplicationContext(), getSupportFragmentManager(), new RelatedItemActionListener(OpenRelatedActivity.this));
                moreItemsRecycler.setAdapter(moreAdapter);
            }
        });
    }

    public void openProfile(View v) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(AppPrefs.KEY_USER_ID, currentPost.userId);
        intent.putExtra(AppPrefs.KEY_USER_NAME, currentPost.userName);
        intent.putExtra(AppPrefs.KEY_PROFILE_PIC, currentPost.userImage);
        // The profile screen scales up from the tapped view, starting at offset (0, 560) within it
        // with a 1080 by 1100 start size.
        startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 560, 1080, 1100).toBundle());
    }
}
