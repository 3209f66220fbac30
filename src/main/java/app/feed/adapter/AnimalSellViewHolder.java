/*
 * Caches the child views of one animal-sale feed row so the adapter can bind data and attach the
 * AnimalSell listeners without repeated lookups. Two static helpers carry the row's actions.
 * showSellItemFragment replaces the activity content with a SellItemFragment whose edits come back
 * through AnimalSellReplaceCallback. submitComment sends the typed comment through
 * FeedUtils.postComment, and AnimalSellCommentPostedCallback restores the row when the answer
 * arrives. The comment box, the send button and the progress bar are the state that submitComment
 * and that callback share.
 */
package app.feed.adapter;

import android.content.Context;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Holds the views of one animal-sale row. Fields are bound once here; click handling and comment
 * posting live in the static helpers below.
 */
public class AnimalSellViewHolder extends RecyclerView.ViewHolder {

    public TextView itemSoldText;
    public CircleImageView userImage;
    public TextView userName, titleText, descText, timeText, followButton;
    /**
     * These are the icon views; likeLayout and bookmarkLayout around them are separate fields, so
     * binding code can attach clicks to either.
     */
    public ImageView likeButton, bookmarkButton;
    public TextView localityText, likesText, commentCountText;
    public LinearLayout likeLayout, commentLayout, shareLayout, bookmarkLayout;
    public ImageButton moreButton, addCommentButton;
    public Button callButton;
    public EditText commentInput;
    /**
     * Shown instead of addCommentButton while a comment is in flight;
     * AnimalSellCommentPostedCallback swaps the two back.
     */
    public ProgressBar sendProgress;
    public RelativeLayout userLayout, actionLayout;

    public ScrollingPagerIndicator pagerIndicator;
    public RecyclerView tagsRecycler;
    /**
     * Taps arrive through ClickableViewPager.ClickListener, which AnimalSellPagerClickListener
     * implements to open the detail view.
     */
    public ClickableViewPager imagePager;

    /**
     * Every lookup is by id inside itemView. findViewById returns null for an id the inflated
     * layout does not contain, and the matching field then stays null.
     */
    public AnimalSellViewHolder(View itemView) {
        super(itemView);
        actionLayout = itemView.findViewById(R.id.btn_action_lay);
        itemSoldText = itemView.findViewById(R.id.item_selled_tv);
        userLayout = itemView.findViewById(R.id.user_lay);
        likeLayout = itemView.findViewById(R.id.like_lay);
        commentLayout = itemView.findViewById(R.id.comment_lay);
        shareLayout = itemView.findViewById(R.id.share_lay);
        bookmarkLayout = itemView.findViewById(R.id.bookmark_lay);
        userImage = itemView.findViewById(R.id.user_dp);
        userName = itemView.findViewById(R.id.user_name);
        titleText = itemView.findViewById(R.id.title_tv);
        descText = itemView.findViewById(R.id.desc_tv);
        localityText = itemView.findViewById(R.id.locality_tv);
        timeText = itemView.findViewById(R.id.time_tv);
        tagsRecycler = itemView.findViewById(R.id.tags_recy);
        likesText = itemView.findViewById(R.id.likes_tv);
        commentCountText = itemView.findViewById(R.id.comment_tv);
        followButton = itemView.findViewById(R.id.follow_btn);
        moreButton = itemView.findViewById(R.id.more_btn);
        callButton = itemView.findViewById(R.id.call_btn);
        // The send-message, comment and share buttons are looked up into locals only, so binding
        // code cannot reach them through the holder.
        Button sendMessageButton = itemView.findViewById(R.id.whatsapp_btn);
        pagerIndicator = itemView.findViewById(R.id.indicator);
        imagePager = itemView.findViewById(R.id.imgPager);
        likeButton = itemView.findViewById(R.id.like_btn);
        ImageView commentButton = itemView.findViewById(R.id.comment_btn);
        ImageView shareButton = itemView.findViewById(R.id.share_btn);
        bookmarkButton = itemView.findViewById(R.id.bookmark_btn);

        addCommentButton = itemView.findViewById(R.id.add_comment_btn);
        commentInput = itemView.findViewById(R.id.comment_et);
        sendProgress = itemView.findViewById(R.id.send_progress);

    }

    /**
     * Opens SellItemFragment on fm, with an AnimalSellReplaceCallback built from this holder and
     * position. The holder and position are the ones passed in, not re-read later.
     */
    public static void showSellItemFragment(AnimalSellViewHolder holder, final FragmentManager fm, final int position) {
        // The callback captures this position, so the edited post lands back at the index the row
        // had when it was clicked.
        SellItemFragment dialog = new SellItemFragment(true, new AnimalSellReplaceCallback(holder, position));

        // transaction on the given fragment manager, placed over the activity content
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The four animations are the enter and exit for this commit, then the pair used when the
        // back stack later pops it.
        fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        // Adding to the back stack lets Back undo the replace and bring the previous content back.
        fragmentTransaction.addToBackStack(null);

        // The fragment always gets "connection" = "offline" here; callers cannot choose another
        // value.
        Bundle args = new Bundle();
        args.putString("connection", "offline");
        dialog.setArguments(args);

        // Replacing inside android.R.id.content removes the fragments already in the activity's
        // root container, so the sell-item view covers the whole screen.
        fragmentTransaction.replace(android.R.id.content, dialog);
        // commit() is asynchronous: the fragment attaches on a later main-thread pass, not before
        // this method returns.
        fragmentTransaction.commit();
    }


    /**
     * Empty input does nothing: no keyboard change, no toast, no request. Whitespace-only text is
     * not empty to TextUtils and is sent.
     */
    public static void submitComment(AnimalSellViewHolder holder, Context context, int position, FeedItem item, View view, PostAdapter.OnPostActionListener listener) {
        // For example, text "" returns at once, while " " passes this check and is sent as a
        // single space.
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            // The keyboard is hidden before the login check, so it also closes when the login
            // toast is shown.
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // Progress replaces the send button until AnimalSellCommentPostedCallback runs. The text
                // is read again at send time, not cached.
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.addCommentButton.setVisibility(View.GONE);
                // The view passed in is handed on, so the listener later sees the same control
                // that started the send.
                FeedUtils.postComment(context, item.id, holder.commentInput.getText().toString(), new AnimalSellCommentPostedCallback(holder, listener, position, item, view, context));
            } else {
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }

}
