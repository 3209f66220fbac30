/*
 * Fills a listing detail screen from the shared static currentItem, wires up its buttons and loads
 * related listings below it. onCreateView binds every view and then calls populateViews, which
 * copies the item's fields into those views and sets the click handlers. For the two sell types it
 * then calls loadRelatedItems, whose server reply fills relatedRecycler. Follow results,
 * popup-menu choices and related-item actions go to SellItemFollowCallback, SellItemMenuListener
 * and SellRelatedItemActionListener, each of which is given this fragment. Because currentItem is
 * static, it has to be set before the view is created.
 */
package app.sell.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.adapter.PostAdapter;
import app.adapter.TagsAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.ListCallback;
import app.feed.PostUpdateCallback;
import app.model2.FeedItem;

import androidx.core.app.ActivityOptionsCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Shows one listing, read from the static currentItem. All instances and SellRelatedItemActionListener share
 * that one item, so setting it again changes what every open instance shows.
 */
public class SellItemFragment extends Fragment {

    public CircleImageView userAvatar;
    public TextView userName, userBio, titleText, descText, timeText, followButton, localityText, priceText, soldText;
    public ImageButton moreButton;
    /**
     * onCreateView and populateViews call methods on type, userBio, status, description, images,
     * followStatus and userId without null checks, so any item placed here needs those fields set.
     */
    public static FeedItem currentItem = new FeedItem();
    public RecyclerView tagsRecycler;
    public ClickableViewPager imagePager;
    public ScrollingPagerIndicator pagerIndicator;
    public Button callButton, whatsappButton;
    public RelativeLayout userLayout, actionLayout;
    public LinearLayout shimmerProgress;


    public RecyclerView relatedRecycler;
    public PostAdapter relatedAdapter;
    /**
     * Each completed load in loadRelatedItems replaces this list with the returned one rather than
     * adding to it.
     */
    public List<FeedItem> relatedItems = new ArrayList<>();

   /**
    * Receives currentItem from onDestroyView(), and only when autoRefresh is true.
    */
   public PostUpdateCallback closeCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_sell_item, container, false);

        actionLayout = v.findViewById(R.id.btn_action_lay);
        soldText = v.findViewById(R.id.item_selled_tv);
        RelativeLayout toolbar = v.findViewById(R.id.toolbar);
        NestedScrollView scrollView = v.findViewById(R.id.scroll_view);
        userAvatar = v.findViewById(R.id.user_dp);
        userName = v.findViewById(R.id.user_name);
        userBio = v.findViewById(R.id.user_bio);

        titleText = v.findViewById(R.id.title_tv);
        localityText = v.findViewById(R.id.locality_tv);
        priceText = v.findViewById(R.id.price_tv);
        descText = v.findViewById(R.id.desc_tv);
        timeText = v.findViewById(R.id.time_tv);
        followButton = v.findViewById(R.id.follow_btn);

        moreButton = v.findViewById(R.id.more_btn);
        ImageButton bookmarkButton = v.findViewById(R.id.bookmark_btn);
        tagsRecycler = v.findViewById(R.id.tags_recy);
        callButton = v.findViewById(R.id.call_btn);
        whatsappButton = v.findViewById(R.id.whatsapp_btn);

        pagerIndicator = v.findViewById(R.id.indicator);
        imagePager = v.findViewById(R.id.imgPager);
        userLayout = v.findViewById(R.id.user_lay);
        shimmerProgress = v.findViewById(R.id.shimmer_progress);
        relatedRecycler = v.findViewById(R.id.recycler_more_item);

        // populateViews dereferences the views bound above, so it has to run after all of the
        // findViewById calls.
        populateViews();


        // Only the two sell types start a related-items request. For any other type,
        // shimmerProgress stays visible and relatedRecycler gets no adapter, because only
        // onListLoaded hides the shimmer.
        if (currentItem.type.equals(AppPrefs.SELL_ANIMAL_TYPE)) {
            loadRelatedItems(AppPrefs.RELATED_ANIMAL_TYPE);
        } else if (currentItem.type.equals(AppPrefs.SELL_MACHINE_TYPE)) {
            loadRelatedItems(AppPrefs.RELATED_MACHINE_TYPE);
        }

        v.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return v;
    }

    /**
     * The no-argument constructor keeps this default of true but leaves closeCallback null, so
     * onDestroyView then does nothing.
     */
    public boolean autoRefresh = true;

    /**
     * With autoRefresh true, closeCallback gets currentItem; a fragment that Android made again (after
     * a rotation, say) has none.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (autoRefresh && closeCallback != null) closeCallback.onPostUpdated(currentItem);
    }

    @SuppressLint("SetTextI18n")
    public final void populateViews() {

        try {
            // Picasso loads the image asynchronously, and ic_profile stays in userAvatar until the
            // image arrives.
            RequestCreator creator = Picasso.get().load(currentItem.userImage);
            creator.placeholder(R.drawable.ic_profile);
            creator.into(userAvatar, null);
        } catch (Exception e) {
        }
        userName.setText(currentItem.userName);
        userBio.setText(currentItem.userBio);
        if (currentItem.userBio.isEmpty())
            userBio.setText(getString(R.string.app_desc));

        // Status "2" is handled in one direction only: it hides actionLayout and shows soldText.
        // Any other status leaves both views as the layout defines them.
        if (currentItem.status.equals("2")) {
            actionLayout.setVisibility(View.GONE);
            soldText.setVisibility(View.VISIBLE);
        }

        titleText.setText(currentItem.title);
        // Blank descriptions leave descText at its layout visibility.
        if (!currentItem.description.isEmpty()) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(currentItem.description);
        }


        timeText.setText(FeedUtils.timeAgo(currentItem.time));
        // Joins the address that FeedUtils derives from the coordinates with the stored locality,
        // separated by one space.
        localityText.setText(FeedUtils.getAddress(getContext(), false, currentItem.latitude, currentItem.longitude) + " " + currentItem.locality);
        priceText.setText("कीमत - " + AppPrefs.CURRENCY_SYMBOL + currentItem.price);

        if (currentItem.tags != null && !currentItem.tags.isEmpty()) {
            tagsRecycler.setVisibility(View.VISIBLE);
            tagsRecycler.setAdapter(new TagsAdapter(currentItem.tags, getContext(), R.layout.item_tags_post, getParentFragmentManager()));
        }

        // images holds a JSON array of URL strings, and the literal "[]" skips the pager entirely.
        // For example, ["a.jpg","b.jpg"] gives urls [a.jpg, b.jpg]. On a parse error an error
        // toast is shown, and the pager still gets whatever URLs were read before the failure.
        if (!currentItem.images.equals("[]")) {
            final ArrayList<String> urls = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(currentItem.images);
                for (int i = 0; i < jsonArray.length(); i++) {
                    urls.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                StringUtil.showError(e, new StringBuilder(""), getContext(), Toast.LENGTH_SHORT);
            }
            // The adapter is always given SELL_ANIMAL_TYPE, whatever the item's own type is.
            imagePager.setAdapter(new ImagePagerAdapter(getContext(), urls, AppPrefs.SELL_ANIMAL_TYPE));
            pagerIndicator.attachToPager(imagePager);

            // The click handler captures the same final urls list and sends it to
            // ZoomImageActivity under the extra "list".
            imagePager.setOnViewPagerClickListener(new ClickableViewPager.ClickListener() {

                @Override
                public void onViewPagerClick(ViewPager v) {
                    startActivity(new Intent(getContext(), ZoomImageActivity.class)
                            .putStringArrayListExtra("list", urls), null);
                }
            });
        }

        // Only "0" shows the follow label; every other value shows following.
        if (currentItem.followStatus.equals("0")) {
            followButton.setText(getString(R.string.follow));
        } else followButton.setText(getString(R.string.following));

        // The stored user ID falls back to "0" when none is saved. The button is hidden when the
        // item's owner matches it.
        if (currentItem.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0")))
            followButton.setVisibility(View.GONE);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips "0" to "1" and any other value to "0", then writes the result to
                // currentItem before the request is sent. This handler does not change the
                // button's label.
                String newFollowStatus = currentItem.followStatus.equals("0") ? "1" : "0";
                currentItem.followStatus = newFollowStatus;

                FeedUtils.updateFollowStatus(getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), currentItem.userId, newFollowStatus,
                        new SellItemFollowCallback(SellItemFragment.this));
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                // SellItemMenuListener receives IDs 1 and 2 for every user. ID 3 is added only
                // when the current user owns the item, its type contains "sell" and its status is
                // not "2".
                popupMenu.getMenu().add(Menu.NONE, 1, 1, getString(R.string.share));
                popupMenu.getMenu().add(Menu.NONE, 2, 2, getString(R.string.report));
                if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()).equals(currentItem.userId)) {
                    if (currentItem.type.contains("sell") && !currentItem.status.equals("2"))
                        popupMenu.getMenu().add(Menu.NONE, 3, 3, getString(R.string.selled));
                }
                popupMenu.setOnMenuItemClickListener(new SellItemMenuListener(SellItemFragment.this));
                popupMenu.show();
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent moveToProfile = new Intent(getContext(), ProfileActivity.class);
                moveToProfile.putExtra(AppPrefs.KEY_USER_ID, currentItem.userId);
                moveToProfile.putExtra(AppPrefs.KEY_USER_NAME, currentItem.userName);
                moveToProfile.putExtra(AppPrefs.KEY_PROFILE_PIC, currentItem.userImage);
                Bundle optionBundle = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 560, 1080, 1100).toBundle();

                startActivity(moveToProfile, optionBundle);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls are placed only on API level 23 (M) and above; older devices get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FeedUtils.makeCall(getActivity(), currentItem.number);
                } else Toast.makeText(getContext(), "Mobile version not support", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Android uses this constructor when it recreates the fragment.
     */
    public SellItemFragment() {
    }

    /**
     * closeCallback is used only by onDestroyView(), and only when autoRefresh is true.
     */
    public SellItemFragment(boolean autoRefresh, PostUpdateCallback closeCallback) {
        this.autoRefresh = autoRefresh;
        this.closeCallback = closeCallback;

    }

    public final void loadRelatedItems(String type) {

        // The request body carries the user ID, the related type, a limit of 4000, and the
        // latitude and longitude saved in preferences.
        String apiURL = AppPrefs.RELATED_POSTS_URL;
        final JSONObject params = new JSONObject();

        try {
            params.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
            params.put(AppPrefs.KEY_TYPE, type);
            params.put(AppPrefs.LIMIT, 4000);
            params.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()));
            params.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, getContext()));
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever parameters were added before
            // the failure.
            e.printStackTrace();
        }

        FeedUtils.fetchFeeds(getContext(), apiURL, params, new ListCallback() {
            @Override
            public void onListLoaded(ArrayList list) {
                // Each reply hides the shimmer, replaces relatedItems with the returned raw list
                // and builds a new PostAdapter around it. PostAdapter is given the list as
                // List<FeedItem>, so the entries are expected to be FeedItem objects.
                shimmerProgress.setVisibility(View.GONE);
                relatedItems = list;
                relatedAdapter = new PostAdapter(relatedItems, getContext(), getParentFragmentManager(), new SellRelatedItemActionListener(SellItemFragment.this));
                relatedRecycler.setAdapter(relatedAdapter);

            }
        });

    }

}
