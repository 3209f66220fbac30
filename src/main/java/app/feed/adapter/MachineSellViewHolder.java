/*
 * Holds and fills the views of one machine-sale row. The constructor finds every view once;
 * bindPost then fills them from a FeedItem, loading the author and viewer avatars and up to four
 * post images with Picasso, building price, count, time and locality text, and setting sold, like,
 * bookmark and follow state from string flags. Comments take a fixed path:
 * MachineSellCommentEditorListener calls the static sendComment, which starts
 * FeedUtils.postComment with a MachineSellCommentPostedCallback, and that callback later resets
 * this holder's input, spinner and send button.
 */
package app.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.adapter.PostAdapter;
import app.adapter.TagsAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import app.model2.TagItem;
import common.util.StringUtil;

/**
 * Holder for the machine-sale row. bindPost only ever shows the sold label, the description, the
 * tags and hides other views, so views need their default visibility set in the layout.
 */
public class MachineSellViewHolder extends RecyclerView.ViewHolder {
    /**
     * The view fields are public and writable so code outside the holder, such as sendComment and
     * MachineSellCommentPostedCallback, can change them after binding.
     */
    public RelativeLayout userLayout, actionLayout;
    public TextView soldLabel;
    public ImageView image1, image2, image3, image4;
    public RelativeLayout imageLayout;
    public LinearLayout nextImageLayout;
    public TextView localityText, priceText;
    public LinearLayout likeLayout, commentLayout, shareLayout, bookmarkLayout;
    public CircleImageView userAvatar, myAvatar;
    public TextView userNameText, titleText, descText, likesText, commentsText, timeText, followButton;
    public ImageButton moreButton;
    public ImageView likeButton, bookmarkButton;
    public ImageButton addCommentButton;
    public EditText commentInput;
    public ProgressBar sendProgress;
    public RecyclerView tagsRecycler;
    public Button callButton;

    /**
     * Each lookup runs once per holder, so rebinding the row to another post reuses these
     * references; an id missing from the inflated layout leaves its field null.
     */
    public MachineSellViewHolder(View v) {
        super(v);
        userLayout = v.findViewById(R.id.user_lay);
        actionLayout = v.findViewById(R.id.btn_action_lay);
        soldLabel = v.findViewById(R.id.item_selled_tv);
        image1 = v.findViewById(R.id.img1);
        image2 = v.findViewById(R.id.img2);
        image3 = v.findViewById(R.id.img3);
        image4 = v.findViewById(R.id.img4);
        imageLayout = v.findViewById(R.id.imglay);
        nextImageLayout = v.findViewById(R.id.img_next_layout);

        localityText = v.findViewById(R.id.locality_tv);
        priceText = v.findViewById(R.id.price_tv);
        likeLayout = v.findViewById(R.id.like_lay);
        commentLayout = v.findViewById(R.id.comment_lay);
        shareLayout = v.findViewById(R.id.share_lay);
        bookmarkLayout = v.findViewById(R.id.bookmark_lay);

        userAvatar = v.findViewById(R.id.user_dp);
        myAvatar = v.findViewById(R.id.my_dp);
        userNameText = v.findViewById(R.id.user_name);
        titleText = v.findViewById(R.id.title_tv);
        descText = v.findViewById(R.id.desc_tv);
        likesText = v.findViewById(R.id.likes_tv);
        commentsText = v.findViewById(R.id.comment_tv);
        timeText = v.findViewById(R.id.time_tv);
        followButton = v.findViewById(R.id.follow_btn);
        moreButton = v.findViewById(R.id.more_btn);
        likeButton = v.findViewById(R.id.like_btn);
        ImageView commentButton = v.findViewById(R.id.comment_btn);
        ImageView shareButton = v.findViewById(R.id.share_btn);
        bookmarkButton = v.findViewById(R.id.bookmark_btn);
        addCommentButton = v.findViewById(R.id.add_comment_btn);
        commentInput = v.findViewById(R.id.comment_et);
        sendProgress = v.findViewById(R.id.send_progress);
        tagsRecycler = v.findViewById(R.id.tags_recy);
        callButton = v.findViewById(R.id.call_btn);
    }

    /**
     * Binds one post into the detail views. The status, like, bookmark and follow fields are
     * compared against the literal strings "2", "1" and "0".
     */
    public void bindPost(FeedItem post, Context context, FragmentManager fragmentManager) {
        // Any exception from either avatar load is swallowed, so the other one and the text fields
        // below are still bound.
        try {
            // Picasso.get() returns the shared loader instance, and the null callback passed to
            // into() means the outcome of the load is not reported back.
            RequestCreator userCreator = Picasso.get().load(post.userImage);
            userCreator.placeholder(R.drawable.ic_profile);
            userCreator.into(userAvatar, null);
        } catch (Exception ignored) {
        }
        try {
            // The viewer's own avatar comes from the stored profile image in AppPrefs, not from
            // the post.
            RequestCreator myCreator = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
            myCreator.placeholder(R.drawable.ic_profile);
            myCreator.into(myAvatar, null);
        } catch (Exception ignored) {
        }

        userNameText.setText(post.userName);
        titleText.setText(post.title);
        // The description view is made visible only when there is text. An empty description
        // leaves it as the layout set it.
        if (!post.description.isEmpty()) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(post.description);
        }
        // Status "2" marks the item as sold. The sold label is shown and the action buttons are
        // hidden.
        if ((post.status).equals("2")) {
            soldLabel.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        }
        // No space is put between the currency and the price, e.g. currency "Rs" and price "500"
        // give "कीमत - Rs500".
        priceText.setText(StringUtil.newBuilder("कीमत - ").append(AppPrefs.CURRENCY_SYMBOL).append(post.price).toString());
        // Counts go through StringUtil.appendCount with a space separator and the like or comment
        // string resource, each into a new StringBuilder so the two texts never share a buffer.
        likesText.setText(StringUtil.appendCount(new StringBuilder(), post.likeCount, " ", context, R.string.like));
        commentsText.setText(StringUtil.appendCount(new StringBuilder(), post.commentCount, " ", context, R.string.comment));
        timeText.setText(FeedUtils.timeAgo(post.time));
        // The distance is appended in brackets, e.g. address "Main Road" and distance "3 km" give
        // "Main Road (3 km)".
        localityText.setText(FeedUtils.getAddress(context, false, post.latitude, post.longitude) + " (" + post.distance + ")");

        // An image list of exactly "[]" hides the whole image area. Any other string is parsed as
        // a JSON array of URLs.
        if (!post.images.equals("[]")) {
            // urls is built fresh on every bind, so URLs from a previously bound post never carry
            // over.
            List<String> urls = new ArrayList<>();
            // If parsing fails partway, urls keeps the entries read before the error and the size
            // check below still runs; a failure in the JSONArray constructor leaves it empty, so
            // no slot is loaded and only the error is reported.
            try {
                JSONArray jsonArray = new JSONArray(post.images);
                for (int i = 0; i < jsonArray.length(); i++) {
                    urls.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                StringUtil.showError(e, StringUtil.newBuilder(""), context, Toast.LENGTH_SHORT);
            }

            // Only counts 1 to 4 are handled. Each count hides the slots it does not fill, and any
            // other count loads no image.
            if (urls.size() == 1) {
                // For a single URL only image1 is loaded; image2 and nextImageLayout are hidden so
                // no empty slots show beside it.
                nextImageLayout.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                RequestCreator creator = Picasso.get().load(urls.get(0));
                creator.placeholder(R.drawable.img_placeholder);
                creator.into(image1, null);
            } else if (urls.size() == 2) {
                // Two URLs fill image1 and image2 in array order; only nextImageLayout is hidden.
                nextImageLayout.setVisibility(View.GONE);
                RequestCreator creator1 = Picasso.get().load(urls.get(0));
                creator1.placeholder(R.drawable.img_placeholder);
                creator1.into(image1, null);

                RequestCreator creator2 = Picasso.get().load(urls.get(1));
                creator2.placeholder(R.drawable.img_placeholder);
                creator2.into(image2, null);
            } else if (urls.size() == 3) {
                // Three URLs fill image1 to image3 in order, e.g. ["a","b","c"] puts a, b and c in
                // that order, and hide only image4 while nextImageLayout stays visible.
                image4.setVisibility(View.GONE);
                RequestCreator creator1 = Picasso.get().load(urls.get(0));
                creator1.placeholder(R.drawable.img_placeholder);
                creator1.into(image1, null);
                RequestCreator creator2 = Picasso.get().load(urls.get(1));
                creator2.placeholder(R.drawable.img_placeholder);
                creator2.into(image2, null);
                RequestCreator creator3 = Picasso.get().load(urls.get(2));
                creator3.placeholder(R.drawable.img_placeholder);
                creator3.into(image3, null);
            } else if (urls.size() == 4) {
                // Four URLs fill every slot and hide nothing, so each slot's visibility is
                // whatever it already had.
                RequestCreator creator1 = Picasso.get().load(urls.get(0));
                creator1.placeholder(R.drawable.img_placeholder);
                creator1.into(image1, null);
                RequestCreator creator2 = Picasso.get().load(urls.get(1));
                creator2.placeholder(R.drawable.img_placeholder);
                creator2.into(image2, null);
                RequestCreator creator3 = Picasso.get().load(urls.get(2));
                creator3.placeholder(R.drawable.img_placeholder);
                creator3.into(image3, null);
                RequestCreator creator4 = Picasso.get().load(urls.get(3));
                creator4.placeholder(R.drawable.img_placeholder);
                creator4.into(image4, null);
            }
        } else {
            // Only the exact text "[]" lands here; a spaced "[ ]" is parsed above into zero URLs,
            // matches no count and leaves the image area visible.
            imageLayout.setVisibility(View.GONE);
        }

        // A null tag list is handled the same as an empty one, leaving the recycler's visibility
        // and adapter untouched.
        List<TagItem> tags = post.tags;
        // The tag list is shown only when the post has at least one tag.
        if (tags != null && !tags.isEmpty()) {
            tagsRecycler.setVisibility(View.VISIBLE);
            // Each bind installs a new TagsAdapter built from this post's tags, the context and
            // the fragment manager passed to bindPost.
            tagsRecycler.setAdapter(new TagsAdapter(tags, context, R.layout.item_tags_post, fragmentManager));
        }
        // The like flag must equal the string "1" exactly to use ic_liked; "0", "true" or any
        // other text selects ic_like.
        likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1") ? R.drawable.ic_liked : R.drawable.ic_like));
        // Bookmark state follows the same rule: only "1" selects ic_bookmarkd, and anything else
        // selects ic_bookmark.
        bookmarkButton.setImageDrawable(context.getDrawable(post.bookmarkStatus.equals("1") ? R.drawable.ic_bookmarkd : R.drawable.ic_bookmark));
        // Follow status "0" shows the follow text. Every other value shows the following text.
        followButton.setText(context.getString(post.followStatus.equals("0") ? R.string.follow : R.string.following));
        // The follow button is hidden on the user's own posts. When no user id is stored the
        // default is "0".
        if (post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0")))
            followButton.setVisibility(View.GONE);
    }

    /**
     * Sends the typed comment for the post. Empty input does nothing, not even hiding the
     * keyboard.
     */
    public static void sendComment(MachineSellViewHolder holder, Context context, int position, FeedItem post, View view, PostAdapter.OnPostActionListener listener) {
        // TextUtils.isEmpty only checks for zero length, so a comment made only of spaces is still
        // posted.
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            // The keyboard is hidden before the login check, so it also closes for users who are
            // not logged in.
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            // This repeats the login check that MachineSellCommentEditorListener made before
            // calling, so the please-login toast appears only if the stored flag is off by the
            // time this runs.
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // The progress bar replaces the send button until MachineSellCommentPostedCallback runs.
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.addCommentButton.setVisibility(View.GONE);
                // The text is read again here rather than reused; nothing clears the box until the
                // callback runs, so it is the same text that passed the empty check, and the
                // callback receives this holder so it can restore the send button.
                FeedUtils.postComment(context, post.id, holder.commentInput.getText().toString(), new MachineSellCommentPostedCallback(holder, listener, position, post, view, context));
            } else {
                // The typed text is kept in the box on this branch.
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }
}
