/*
 * Holds the view references for one video post row in a RecyclerView and sends a comment typed
 * into that row. The constructor looks each view up once, so binding code can reuse the fields
 * without searching again. sendComment reads the row's input, checks the stored login flag, swaps
 * the send button for a progress spinner and hands the text to FeedUtils.postComment with a
 * VideoPostCommentPostedCallback that carries the holder, listener, position, item, view and
 * context.
 */
package app.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import kisan.helper.mandibhaw.R;
import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

/**
 * Every field is public and is filled in the constructor from the row's layout.
 */
public class VideoPostViewHolder extends RecyclerView.ViewHolder {

    public ImageView postImage;
    public RelativeLayout userLayout;
    public LinearLayout likeLayout;
    public LinearLayout commentLayout;
    public LinearLayout shareLayout;
    public LinearLayout bookmarkLayout;
    public CircleImageView userAvatar;
    public CircleImageView myAvatar;
    public TextView userName;
    public TextView titleText;
    public TextView descText;
    public TextView likesText;
    public TextView commentCountText;
    public TextView timeText;
    public TextView followButton;
    public ImageButton moreButton;
    public ImageView likeButton;
    public ImageView bookmarkButton;
    public ImageButton addCommentButton;
    public EditText commentInput;
    public ProgressBar sendProgress;
    public RecyclerView tagsRecycler;


    /**
     * Static, so the caller passes in the holder whose input is read. Text that is empty does
     * nothing at all: no keyboard change and no toast.
     */
    public static void sendComment(VideoPostViewHolder holder,
                                   Context context, int position,
                                   FeedItem item, View view,
                                   PostAdapter.OnPostActionListener listener) {
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            // A missing login flag reads as false, so the user counts as logged out.
            if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // Showing the spinner and removing the button before the request starts means the
                // button can't be pressed again while it is in flight.
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.addCommentButton.setVisibility(View.GONE);
                // The text is read from the input again here rather than saved from the empty
                // check; the item id decides which post gets the comment.
                FeedUtils.postComment(context, item.id, holder.commentInput.getText().toString(), new VideoPostCommentPostedCallback(holder,listener,position,item,view,context));
            } else {
                // The keyboard is already hidden, but the typed text stays in the input.
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }


    /**
     * findViewById gives null for any id the inflated layout lacks, and that field then stays
     * null.
     */
    public VideoPostViewHolder(View view) {
        super(view);
        this.postImage = view.findViewById(R.id.image_view);
        this.userLayout = view.findViewById(R.id.user_lay);
        this.likeLayout = view.findViewById(R.id.like_lay);
        this.commentLayout = view.findViewById(R.id.comment_lay);
        this.shareLayout = view.findViewById(R.id.share_lay);
        this.bookmarkLayout = view.findViewById(R.id.bookmark_lay);
        this.userAvatar = view.findViewById(R.id.user_dp);
        this.myAvatar = view.findViewById(R.id.my_dp);
        this.userName = view.findViewById(R.id.user_name);
        this.titleText = view.findViewById(R.id.title_tv);
        this.descText = view.findViewById(R.id.desc_tv);
        this.likesText = view.findViewById(R.id.likes_tv);
        this.commentCountText = view.findViewById(R.id.comment_tv);
        this.timeText = view.findViewById(R.id.time_tv);
        this.followButton = view.findViewById(R.id.follow_btn);
        this.moreButton = view.findViewById(R.id.more_btn);
        this.likeButton = view.findViewById(R.id.like_btn);
        ImageView commentButton = view.findViewById(R.id.comment_btn);
        ImageView shareButton = view.findViewById(R.id.share_btn);
        this.bookmarkButton = view.findViewById(R.id.bookmark_btn);
        this.addCommentButton = view.findViewById(R.id.add_comment_btn);
        this.commentInput = view.findViewById(R.id.comment_et);
        this.sendProgress = view.findViewById(R.id.send_progress);
        this.tagsRecycler = view.findViewById(R.id.tags_recy);
    }
}
