/*
 * Builds the home screen: a slider, a tags strip and the post feed, each filled by its own
 * asynchronous request started in onCreateView, plus shortcut buttons that open the upload and
 * sell screens or login. The posts list and adapter are static, so HomeFeedActionListener, the
 * static helpers here and the reply callbacks all edit one shared list by index and redraw through
 * one adapter. The helpers change a post locally, redraw, and then send the request. A broadcast
 * receiver registered while the fragment lives reports whether the upload service is still
 * running.
 */
package app.feed3;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.feed.AppUtils;
import common.util.StringUtil;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed2.CommentFragment;
import app.model2.FeedItem;
import app.model2.SliderItem;
import app.model2.TagItem;

import java.util.ArrayList;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;
import kisan.helper.mandibhaw.Sell.MachineSellActivity;
import kisan.helper.mandibhaw.Uploads.UploadActivity;
import kisan.helper.mandibhaw.Uploads.Upload_Service;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Home feed screen. It loads the slider, tags and posts, and opens the upload and sell screens.
 */
public class HomeFeedFragment extends Fragment implements View.OnClickListener {

    /**
     * posts and adapter are static, so they are shared by every instance. Row handlers and
     * callbacks index straight into this list by position.
     */
    public static ArrayList<FeedItem> posts = new ArrayList<>();
    /**
     * Starts null, and every helper here calls notifyDataSetChanged on it without a check, so it
     * must be assigned before any row action runs.
     */
    public static PostAdapter adapter;
    /**
     * Starts at 0 for each new fragment instance, unlike the shared posts.
     */
    public int sliderPosition = 0;
    /** Runs the slider's steps while the view is there. */
    public final Handler sliderHandler = new Handler();
    public RecyclerView feedRecycler, tagsRecycler;
    public LinearLayout shimmerProgress, sliderShimmer, uploadPostBtn, uploadQuestionBtn,animalSellBtn,machineSellBtn;
    /**
     * Set in onCreateView and cleared in onDestroy after unregistering.
     */
    public UploadReceiver uploadReceiver;
    public ViewPager sliderPager;


    /**
     * Throws if adapter has not been set yet.
     */
    public static void refreshFeed() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Share and report are always offered. Mark-sold and delete are added only for the post's
     * owner.
     */
    public static void showPostMenu(HomeFeedFragment feed, FeedItem post, View view, int position) {
        // The popup is anchored to the tapped view, and item ids 1 to 4 are handed to
        // HomeFeedPostMenuListener.
        PopupMenu popup = new PopupMenu(feed.getContext(), view);
        popup.getMenu().add(0, 1, 1, feed.getString(R.string.share));
        popup.getMenu().add(0, 2, 2, feed.getString(R.string.report));
        // Mark-sold needs three things: the current user owns the post, its type contains "sell",
        // and its status is not already "2".
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, feed.getContext()).equals(post.userId)&&post.type.contains("sell")&&!post.status.equals("2")) {
            popup.getMenu().add(0, 3, 3, feed.getString(R.string.selled));
        }

        // Delete needs ownership only, whatever the type or status.
        if (AppPrefs.getPref(AppPrefs.KEY_USER_ID, feed.getContext()).equals(post.userId)) {
            popup.getMenu().add(0, 4, 4, feed.getString(R.string.delete));
        }

        // The listener gets the post and its current index.
        popup.setOnMenuItemClickListener(new HomeFeedPostMenuListener(feed, post, position));
        popup.show();
    }

    /**
     * Passes the author's id, picture and name to the profile screen.
     */
    public static void openProfile(HomeFeedFragment feed, FeedItem post, View v) {
        Intent intent = new Intent(feed.getContext(), ProfileActivity.class);
        intent.putExtra(AppPrefs.KEY_USER_ID, post.userId);
        intent.putExtra(AppPrefs.KEY_PROFILE_PIC, post.userImage);
        intent.putExtra(AppPrefs.KEY_USER_NAME, post.userName);
        // The scale-up animation starts from the tapped view with a fixed offset and size.
        feed.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 560, 1080, 1100).toBundle());
    }

    /**
     * Flips followStatus: "0" becomes "1", and any other value becomes "0".
     */
    public static void toggleFollow(HomeFeedFragment feed, int position, FeedItem post) {
        // Logged-out users go to login, and the follow state stays unchanged.
        if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            String newStatus="0";
            if(post.followStatus.equals("0")){
                newStatus ="1";
            }
            // The row is updated before the request so the button changes at once. FollowCallback
            // ignores the reply.
            HomeFeedFragment.posts.remove(position);
            post.followStatus =newStatus;
            HomeFeedFragment.posts.add(position, post);
            adapter.notifyDataSetChanged();

            // The user id is read straight from prefs, with "" when absent.
            FeedUtils.updateFollowStatus(feed.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), post.userId, newStatus, new FollowCallback(feed));
        }else{
            Intent intent=new Intent(feed.getContext(), LoginActivity.class);
            feed.startActivity(intent, null);
        }
    }


    /**
     * Same flip as toggleFollow, applied to bookmarkStatus.
     */
    public static void toggleBookmark(HomeFeedFragment feed, int position, FeedItem post) {
        // Same login gate as toggleFollow.
        if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            String newStatus="0";
            if(post.bookmarkStatus.equals("0")){
                newStatus ="1";
            }
            // The row is updated before the request, so the icon changes at once whatever the
            // reply.
            HomeFeedFragment.posts.remove(position);
            post.bookmarkStatus =newStatus;
            HomeFeedFragment.posts.add(position, post);
            adapter.notifyDataSetChanged();

            // Sends post.id with the new bookmark value, and BookmarkCallback receives the
            // fragment.
            FeedUtils.updateFeedStatus(feed.getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""), post.id, newStatus, new BookmarkCallback(feed));
        }else{
            Intent intent=new Intent(feed.getContext(), LoginActivity.class);
            feed.startActivity(intent, null);
        }
    }



    public static void openComments(HomeFeedFragment feed, FeedItem post, int position) {
        // The callback carries the position so the returned count lands back in the same row.
        CommentFragment commentFragment = new CommentFragment(new HomeFeedCommentCountCallback(feed, post, position));
        Bundle bundle = new Bundle();
        // feed_id and user_id go as text, and comments goes as an int.
        bundle.putString("feed_id", StringUtil.newBuilder("").append(post.id).toString());
        bundle.putString("user_id", "" + post.userId);
        // Throws NumberFormatException if commentCount is empty or not a plain integer.
        bundle.putInt("comments", Integer.parseInt(post.commentCount));
        commentFragment.setArguments(bundle);
        // Shown on the parent fragment manager under the tag "ok".
        commentFragment.show(feed.getParentFragmentManager(), "ok");
    }


    /**
     * Builds the view, registers the upload receiver and starts the slider, tags and feed
     * requests. None of the requests waits on another.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and the container attaches it.
        View rootView = inflater.inflate(R.layout.fragment_hom, container, false);
        shimmerProgress = rootView.findViewById(R.id.shimmer_progress);
        sliderShimmer = rootView.findViewById(R.id.slider_shimmer_progress);
        uploadPostBtn = rootView.findViewById(R.id.upload_post);
        animalSellBtn = rootView.findViewById(R.id.animal_sell_lay);
        machineSellBtn = rootView.findViewById(R.id.machine_sell_lay);

        // All four shortcut buttons share this fragment's onClick, which switches on the view id.
        uploadPostBtn.setOnClickListener(this);
        animalSellBtn.setOnClickListener(this);
        machineSellBtn.setOnClickListener(this);


        uploadQuestionBtn = rootView.findViewById(R.id.upload_question);
        uploadQuestionBtn.setOnClickListener(this);
        // A new receiver is made on every inflate and replaces the field.
        uploadReceiver = new UploadReceiver();
        // Registered on every inflate and unregistered in onDestroy.
        getActivity().registerReceiver(uploadReceiver, new IntentFilter("uploadService"));

        sliderPager = rootView.findViewById(R.id.slidder_pager);
        ScrollingPagerIndicator indicator = rootView.findViewById(R.id.indicator);
        JSONObject sliderParams = new JSONObject();
        ArrayList<SliderItem> sliderItems = new ArrayList<>();
        // A failed put is only logged. The request still goes out with whatever fields were added.
        try {
            // The slider request sends only the stored user id.
            sliderParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sliderItems is created fresh here, so each inflate starts the slider from an empty list.
        AppUtils.postJson(getContext(), AppPrefs.SLIDER_API, sliderParams, new SliderLoadCallback(HomeFeedFragment.this, sliderItems, indicator));

        tagsRecycler = rootView.findViewById(R.id.tags_recy);
        JSONObject tagsParams = new JSONObject();
        ArrayList<TagItem> tags = new ArrayList<>();
        try {
            tagsParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
            // Tags are filtered by the stored TAGS_FILTER_PREF value, sent under the TAGS_FILTER
            // key.
            tagsParams.put(AppPrefs.TAGS_FILTER, AppPrefs.getPref(AppPrefs.TAGS_FILTER_PREF, getContext()));
            // TYPE is always sent as an empty string.
            tagsParams.put(AppPrefs.KEY_TYPE, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tags list is also fresh per inflate and is handed to TagsLoadCallback with this
        // fragment.
        AppUtils.postJson(getContext(), AppPrefs.TAGS_API, tagsParams, new TagsLoadCallback(HomeFeedFragment.this, tags));

        feedRecycler = rootView.findViewById(R.id.feed_recycler);
        JSONObject feedParams = new JSONObject();
        try {
            feedParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
            // The feed filter, sub filter and category are read from preferences under the same
            // keys they are sent under.
            feedParams.put(AppPrefs.FEED_FILTER, AppPrefs.getPref(AppPrefs.FEED_FILTER, getContext()));
            feedParams.put(AppPrefs.FEED_SUB_FILTER, AppPrefs.getPref(AppPrefs.FEED_SUB_FILTER, getContext()));
            feedParams.put(AppPrefs.FEED_CATEGORY, AppPrefs.getPref(AppPrefs.FEED_CATEGORY, getContext()));
            // The mode is always the default, not a stored preference.
            feedParams.put(AppPrefs.FEED_MODE, AppPrefs.FEED_MODE_DEFAULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full request body at debug level.
        Log.d("parameteres--", feedParams.toString());
        // HomeFeedLoadCallback gets this fragment, whose views were all looked up above before the
        // request starts.
        FeedUtils.fetchFeeds(getContext(), AppPrefs.FEED_API, feedParams, new HomeFeedLoadCallback(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs each time the view is torn down, while onDestroy runs once for the
        // fragment.
        super.onDestroyView();
        // Stops the slider; the next view's slider reply starts it again.
        sliderHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second call a no-op. Unregistering a receiver twice
        // would throw IllegalArgumentException.
        if (uploadReceiver != null) {
            // Unregistering goes through getActivity(), which must still be attached at this
            // point.
            getActivity().unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each shortcut needs a logged-in session; otherwise login opens instead.
        switch (view.getId()){
            case R.id.upload_question:
                // These shortcuts check FeedUtils.readSessionFlag, while the row actions check
                // KEY_LOGGED_IN in prefs.
                if (FeedUtils.readSessionFlag(getActivity())) {
                    intent = new Intent(getContext(), UploadActivity.class).putExtra(AppPrefs.KEY_TYPE, AppPrefs.TYPE_QUESTION);
                }else{
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                break;
            case R.id.upload_post:
                if (FeedUtils.readSessionFlag(getActivity())) {
                    // Posts and questions open the same upload screen and differ only by the type
                    // extra.
                    intent = new Intent(getContext(), UploadActivity.class).putExtra(AppPrefs.KEY_TYPE, AppPrefs.TYPE_POST);
                }else{
                    intent = new Intent(getContext(), LoginActivity.class);
                }

                break;

            case R.id.animal_sell_lay:
                if (FeedUtils.readSessionFlag(getActivity())) {
                    // The animal screen gets a type and a title, and the machine screen below gets
                    // only the title, with the same string resource.
                    intent = new Intent(getContext(), AnimalSellActivity.class).putExtra(AppPrefs.KEY_TYPE, "select_animal").putExtra(AppPrefs.TITLE, getString(R.string.what_is_anim_sell));
                }else{
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                break;
            case R.id.machine_sell_lay:
                if (FeedUtils.readSessionFlag(getActivity())) {
                    intent = new Intent(getContext(), MachineSellActivity.class).putExtra(AppPrefs.TITLE, getString(R.string.what_is_anim_sell));
                }else{
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                break;
            // Other views return early, so intent is always assigned before use.
            default:
                return;

        }
        // Starts with null options, so no transition animation is requested.
        startActivity(intent, null);
    }

    // Tells the user whether the upload service is still running.
    public class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRunning = false;
            // Runs for each "uploadService" broadcast while the receiver is registered.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Since API 26, getRunningServices lists only the caller's own services, which still
            // covers Upload_Service.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches by full class name and stops at the first hit.
                if (Upload_Service.class.getName().equals(service.service.getClassName())) {
                    isRunning = true;
                    Log.i("isMyServiceRunning?", "true");
                    break;
                }
            }
            // The negative result is logged only after the whole list has been scanned.
            if (!isRunning) {
                Log.i("isMyServiceRunning?", "false");
            }

            // The toast depends only on whether the service is listed, not on the broadcast's
            // contents.
            Toast.makeText(context, isRunning ? "Uploading...." : "Uploaded", Toast.LENGTH_SHORT).show();
        }
    }
}
