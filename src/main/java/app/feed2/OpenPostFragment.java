/*
 * Shows one feed post with its author, text or images, counts and actions, and lets the user like,
 * bookmark, follow, comment on, share or report it. The post lives in the static currentPost,
 * which the fragment, its callback classes and the offline path all share. onCreateView either
 * binds that post at once or sends a load request whose callback fills it. bindPost draws the
 * views from currentPost and attaches the action handlers, so an action edits currentPost first
 * and then either rebinds at once (like) or waits for a server callback that calls bindPost again.
 * When the view is destroyed, the possibly changed post goes back to the listener.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.app.ActivityOptionsCompat;

import app.feed.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.ImagePagerAdapter;
import app.adapter.TagsAdapter;

import app.feed.AdManager;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.PostUpdateCallback;

import app.model2.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;
import kisan.helper.mandibhaw.ZoomImageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Views and state are public fields because the callback classes and the static sendComment reach
 * into them directly.
 */
public class OpenPostFragment extends Fragment {
    public TextView user_name;
    public TextView user_bio;
    public TextView title_tv;
    public TextView title_bg_tv;
    public TextView comment_tv;
    public TextView likes_tv;
    public Context context;
    public TextView time_tv;
    public TextView desc_tv;
    public TextView follow_btn;
    public ImageButton more_btn;
    public ProgressBar send_progress;
    public ImageButton add_comment_btn;
    public EditText comment_et;
    public LinearLayout like_lay;
    public LinearLayout comment_lay;
    public LinearLayout share_lay;
    public LinearLayout bookmark_lay;
    public AdManager ad;
    public ImageView like_btn, bookmark_btn;
    public CircleImageView user_dp;
    public ClickableViewPager imgPager;
    public ScrollingPagerIndicator indicator;
    /**
     * Stays null until a post with images is bound, after which bindPost rebuilds it on each call.
     */
    public List<String> urls = null;
    public RecyclerView tags_recy;
    public RelativeLayout user_lay;
    public LinearLayout bannerContainer;
    /**
     * Set only on the online path, from the arguments; the offline path leaves it null.
     */
    public String feed_id;
    /**
     * Static, so every instance and the callback classes read and write the same post; the offline
     * path shows whatever was left here beforehand.
     */
    public static FeedItem currentPost = new FeedItem();
    /**
     * Receives currentPost when the view is destroyed; it is null when the no-argument constructor
     * was used.
     */
    public PostUpdateCallback listener;

    /**
     * Android needs this no-argument constructor to recreate the fragment, and a fragment built
     * this way has no listener.
     */
    public OpenPostFragment() {
    }

    public OpenPostFragment(PostUpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_post, container, false);
        // Kept in a field because the callback classes and sendComment use fragment.context after
        // this method has returned.
        context = getContext();
        user_dp = view.findViewById(R.id.user_dp);
        user_name = view.findViewById(R.id.user_name);
        user_bio = view.findViewById(R.id.user_bio);
        title_tv = view.findViewById(R.id.title_tv);
        title_bg_tv = view.findViewById(R.id.title_bg_tv);
        likes_tv = view.findViewById(R.id.likes_tv);
        comment_tv = view.findViewById(R.id.comment_tv);
        desc_tv = view.findViewById(R.id.desc_tv);
        time_tv = view.findViewById(R.id.time_tv);
        follow_btn = view.findViewById(R.id.follow_btn);
        more_btn = view.findViewById(R.id.more_btn);
        tags_recy = view.findViewById(R.id.tags_recy);
        indicator = view.findViewById(R.id.indicator);
        imgPager = view.findViewById(R.id.imgPager);
        user_lay = view.findViewById(R.id.user_lay);
        like_lay = view.findViewById(R.id.like_lay);
        comment_lay = view.findViewById(R.id.comment_lay);
        share_lay = view.findViewById(R.id.share_lay);
        bookmark_lay = view.findViewById(R.id.bookmark_lay);
        like_btn = view.findViewById(R.id.like_btn);
        ImageView comment_btn = view.findViewById(R.id.comment_btn);
        ImageView share_btn = view.findViewById(R.id.share_btn);
        bookmark_btn = view.findViewById(R.id.bookmark_btn);
        RecyclerView recycler_more_item = view.findViewById(R.id.recycler_more_item);
        add_comment_btn = view.findViewById(R.id.add_comment_btn);
        comment_et = view.findViewById(R.id.comment_et);
        send_progress = view.findViewById(R.id.send_progress);
        // Offline: show the post already held in currentPost instead of loading it
        if (getArguments().getString("connection").equals("offline")) {
            bindPost();
        } else {
            // OpenPostLoadCallback hides this indicator as soon as any response arrives, whatever its
            // code.
            FeedUtils.showLoading(context, false);
            // Online path: the post id comes from the arguments. OpenPostLoadCallback fills
            // currentPost and calls bindPost.
            feed_id = getArguments().getString(AppPrefs.KEY_POST_ID);
            // A JSONException is only printed, so the request still goes out with whichever fields
            // were put before the failure.
            JSONObject postData = new JSONObject();
            try {
                postData.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
                postData.put("feed_id", feed_id);
                postData.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()));
                postData.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, getContext()));
                postData.put(AppPrefs.APP_VERSION_KEY, AppPrefs.APP_VERSION);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The action handlers are attached only in bindPost, so apart from back and the image
            // pager nothing responds until the reply has been bound.
            AppUtils.postJson(context, AppPrefs.SHOW_POST_URL, postData, new OpenPostLoadCallback(this));
        }
        ad = new AdManager(context);
        bannerContainer = view.findViewById(R.id.banner_container);
        // A new banner is created and added each time the view is built.
        bannerContainer.addView(ad.createBannerAd());

        // An AD_MODE of 2 skips preloading the interstitial, but the back button still calls
        // showInterstitial.
        if (AppPrefs.AD_MODE != 2) {
            ad.loadInterstitial(false);
        }

        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes back first, then asks for the interstitial, passing "OpenPost".
                getActivity().onBackPressed();
                ad.showInterstitial("OpenPost");
            }
        });
        // Consumes clicks so they do not reach the views underneath
        view.findViewById(R.id.main_lay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });

        imgPager.setOnViewPagerClickListener(new ClickableViewPager.ClickListener() {
            @Override
            public void onViewPagerClick(ViewPager viewPager) {
                // The cast to ArrayList holds because bindPost always builds urls as an ArrayList.
                startActivity(new Intent(context, ZoomImageActivity.class).putStringArrayListExtra("list", (ArrayList<String>) urls), null);
            }
        });
        return view;
    }

    /**
     * Redraws the views from currentPost and re-attaches the click handlers. It is called again
     * after each change, and each setOnClickListener call replaces the earlier handler instead of
     * adding a second one.
     */
    public final void bindPost() {
        try {
            // Any exception thrown while starting the image load is swallowed, so the rest of the
            // post still binds; the profile icon shows as a placeholder.
            RequestCreator request = Picasso.get().load(currentPost.userImage);
            request.placeholder(R.drawable.ic_profile);
            request.into(user_dp, null);
        } catch (Exception e) {
        }
        // The string fields are compared directly, so they must be non-null. optString in
        // OpenPostLoadCallback gives "" for missing keys.
        user_name.setText(currentPost.userName);
        user_bio.setText(currentPost.userBio);
        // An empty bio falls back to the app's description string.
        if (currentPost.userBio.isEmpty()) {
            user_bio.setText(getString(R.string.app_desc));
        }
        // A plain text post on a coloured background is shown only when it has no link, images, media or description
        if (currentPost.textBackground.isEmpty() || currentPost.textBackground.equals("null") || currentPost.link.contains("http") || !currentPost.images.equals("[]") || currentPost.file.endsWith("mp3") || currentPost.file. endsWith("mp4") || !currentPost.description.isEmpty()) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(currentPost.title);
            if (currentPost.images.equals("[]")) {
                // With no images the coloured block stays but is emptied and set to 250 pixels
                // high; with images it is hidden and the pager takes its place.
                title_bg_tv.getLayoutParams().height = 250;
                title_bg_tv.setText("");
            } else title_bg_tv.setVisibility(View.GONE);
        } else {
            title_tv.setVisibility(View.GONE);
            desc_tv.setVisibility(View.GONE);
            title_bg_tv.setVisibility(View.VISIBLE);
            imgPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            title_bg_tv.setText(currentPost.title);
            // textBackground must hold a decimal resource id, because parseInt throws on anything
            // else.
            title_bg_tv.setBackgroundResource(Integer.parseInt(currentPost.textBackground));
        }
        // This runs after the branch above, and that branch is only reached when the description
        // is empty, so it never re-shows a desc_tv the branch has just hidden.
        if (!currentPost.description.isEmpty()) {
            desc_tv.setVisibility(View.VISIBLE);
            desc_tv.setText(currentPost.description);
        }
        time_tv.setText(FeedUtils.timeAgo(currentPost.time));
        // Counts are strings and are shown as they are: "5" gives "5 " followed by the like label.
        likes_tv.setText(currentPost.likeCount + " " + context.getString(R.string.like));
        comment_tv.setText(currentPost.commentCount + " " + context.getString(R.string.comment));
        // Only "1" counts as liked; any other value shows the unliked icon.
        if (currentPost.liked.equals("1"))
            like_btn.setImageDrawable(context.getDrawable(R.drawable.ic_liked));
        else
            like_btn.setImageDrawable(context.getDrawable(R.drawable.ic_like));
        // A null or empty tag list leaves the tag view as the layout set it.
        if (currentPost.tags != null && !currentPost.tags.isEmpty()) {
            tags_recy.setVisibility(View.VISIBLE);
            tags_recy.setAdapter(new TagsAdapter(currentPost.tags, getContext(), R.layout.item_tags_post, getParentFragmentManager()));
        }
        // images is a JSON array string of URLs, and "[]" means none. For example, an array of two
        // URLs gives urls of size 2 and two pager pages.
        if (!currentPost.images.equals("[]")) {
            urls = new ArrayList<>();
            JSONArray imagesArray = null;
            try {
                imagesArray = new JSONArray(currentPost.images);
                for (int i = 0; i < imagesArray.length(); i++) {
                    urls.add(imagesArray.getString(i));
                }
            } catch (JSONException e) {
                Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            imgPager.setAdapter(new ImagePagerAdapter(getContext(), urls, AppPrefs.POST_IMAGE_SOURCE));
            indicator.setVisibility(View.VISIBLE);
            indicator.attachToPager(imgPager);
            imgPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
        // Only "0" shows Follow; any other value shows Following.
        if (currentPost.followStatus.equals("0"))
            follow_btn.setText(getString(R.string.follow));
        else
            follow_btn.setText(getString(R.string.following));
        // Only "1" shows the filled bookmark icon; any other value shows the empty one.
        if (currentPost.bookmarkStatus.equals("1"))
            bookmark_btn.setImageDrawable(getContext().getDrawable(R.drawable.ic_bookmarkd));
        else
            bookmark_btn.setImageDrawable(getContext().getDrawable(R.drawable.ic_bookmark));
        // No follow button on the user's own post
        if (currentPost.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0"))) {
            follow_btn.setVisibility(View.GONE);
        }
        bookmark_lay.setOnClickListener(new View.OnClickListener() {
            // Flips the flag locally before the request ("0" becomes "1", anything else becomes
            // "0"). The view is redrawn only when BookmarkRefreshCallback gets the server's
            // answer.
            public void onClick(View view) {
                String action;
                if (currentPost.bookmarkStatus.equals("0")) action = "1";
                else action = "0";
                currentPost.bookmarkStatus=action;
                FeedUtils.updateFeedStatus(getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,""), currentPost.id, action, new BookmarkRefreshCallback(OpenPostFragment.this));
            }
        });
        follow_btn.setOnClickListener(new View.OnClickListener() {
            // Same local flip as the bookmark, but sent for the post author's id, with
            // FollowRefreshCallback redrawing on reply.
            public void onClick(View view) {
                String action;
                if (currentPost.followStatus.equals("0")) action = "1";
                else action = "0";
                currentPost.followStatus=action;
                FeedUtils.updateFollowStatus(getActivity(), AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,""), currentPost.userId, action, new FollowRefreshCallback(OpenPostFragment.this));
            }
        });
        more_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final PopupMenu popupMenu = new PopupMenu(getContext(), view);
                // Item ids 1 and 2 must match the cases in OpenPostMenuListener.
                popupMenu.getMenu().add(0, 1, 1, getString(R.string.share));
                popupMenu.getMenu().add(0, 2, 2, getString(R.string.report));
                popupMenu.setOnMenuItemClickListener(new OpenPostMenuListener(OpenPostFragment.this));
                popupMenu.show();
            }
        });
        like_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Logged-out users are sent to the login screen instead.
                if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                    String likedValue;
                    // Example: liked "0" with likeCount "7" becomes liked "1" with "8". The count
                    // must be a decimal string, or parseInt throws.
                    if (currentPost.liked.equals("1")) {
                        likedValue = "0";
                        currentPost.likeCount = "" + (Integer.parseInt(currentPost.likeCount) - 1);
                    } else {
                        likedValue = "1";
                        currentPost.likeCount = "" + (Integer.parseInt(currentPost.likeCount) + 1);
                    }
                    currentPost.liked=likedValue;
                    // The change is sent and the view is redrawn at once, without waiting for a
                    // server reply.
                    FeedUtils.sendLikeAction(getContext(), currentPost);
                    bindPost();
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class), null);
                }
            }
        });
        comment_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // OpenPostCommentCountCallback replaces the local count with whatever the comment screen
                // reports.
                CommentFragment commentsFragment = new CommentFragment(new OpenPostCommentCountCallback(OpenPostFragment.this));
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", "" + currentPost.id);
                bundle.putString("user_id", currentPost.userId + "");
                // The comment screen receives the count as an int, so commentCount must parse as a
                // number here.
                bundle.putInt("comments", Integer.parseInt(currentPost.commentCount));
                commentsFragment.setArguments(bundle);
                commentsFragment.show(getParentFragmentManager(), "ok");
            }
        });
        share_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeedUtils.openShareSheet(currentPost, getParentFragmentManager());
            }
        });
        user_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The scale-up animation starts from a 1080 by 1100 pixel rectangle placed at (0,
                // 560) relative to the tapped view.
                startActivity(new Intent(getContext(), ProfileActivity.class)
                                .putExtra(AppPrefs.KEY_USER_ID, currentPost.userId)
                                .putExtra(AppPrefs.KEY_USER_NAME, currentPost.userName)
                                .putExtra(AppPrefs.KEY_PROFILE_PIC, currentPost.userImage),
                        ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
            }
        });
        add_comment_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Logged-out users go to login here. The keyboard send action calls sendComment
                // directly, which only shows a toast in that case.
                if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false))
                    sendComment(OpenPostFragment.this);
                else context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        comment_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send action; other actions return false so the
                // editor handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment(OpenPostFragment.this);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment that Android made again (after a rotation, say) has no listener.
        if (listener != null) listener.onPostUpdated(currentPost);
    }

    /**
     * Static, so both the button and the keyboard action can call it with the fragment; blank
     * input does nothing.
     */
    public static void sendComment(OpenPostFragment fragment) {
        if (!TextUtils.isEmpty(fragment.comment_et.getText().toString())) {
            // The keyboard is hidden before the login check, so it closes even when the user is
            // only told to log in.
            FeedUtils.hideKeyboardFromView(fragment.comment_et, fragment.context);
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // The progress bar replaces the send button until CommentAddedCallback swaps them
                // back and clears the text.
                fragment.send_progress.setVisibility(View.VISIBLE);
                fragment.add_comment_btn.setVisibility(View.GONE);
                FeedUtils.postComment(fragment.context, currentPost.id, fragment.comment_et.getText().toString(), new CommentAddedCallback(fragment));
            } else {
                FeedUtils.showToast(fragment.context, fragment.context.getString(R.string.please_login));
            }
        }
    }
}
