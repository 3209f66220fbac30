/*
 * Holds the views of a link post row and provides submitComment, the one send path behind both
 * LinkPostAddCommentClickListener and LinkPostCommentEditorListener. submitComment needs non-empty
 * text and a logged-in flag. It then shows the progress bar instead of the send button and calls
 * FeedUtils.postComment; LinkPostCommentPostedCallback undoes that when the post returns. Binding
 * code reads the public fields directly.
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

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.R;

/**
 * Holds the views of one link post row, including the link preview and the inline comment box.
 */
public class LinkPostViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout bookmarkLayout;
    public ImageButton moreButton;
    /**
     * Found from user_dp and my_dp, the same ids AudioPostViewHolder uses for its two avatars.
     */
    public CircleImageView myImage, userImage;
    public LinearLayout commentLayout;
    public LinearLayout likeLayout;
    public EditText commentInput;
    public TextView commentCountText;
    public TextView followButton;
    public ImageButton addCommentButton;
    public ImageView bookmarkButton;
    /**
     * linkImage, linkDomain and linkTitle come from link_image, link_domain and link_title, ids
     * that only this holder looks up.
     */
    public ImageView linkImage;
    public TextView linkDomain;
    public TextView linkTitle;
    public TextView likesText;
    public ImageView likeButton;
    public ProgressBar sendProgress;
    /**
     * A RecyclerView shows nothing until it has both an adapter and a layout manager, and this
     * class sets neither.
     */
    public RecyclerView tagsRecycler;
    public TextView timeText, titleText;
    public TextView userName;
    public RelativeLayout userLayout;
    public LinearLayout shareLayout;
    public ImageView playButton;

    /**
     * Child views that a layout lacks come back null, so callers must not assume every field is
     * set.
     */
    public LinkPostViewHolder(View itemView) {
        super(itemView);
        // Ids shared with AudioPostViewHolder, such as user_lay, like_lay and comment_et, map the
        // common parts of both row types the same way.
        userLayout = itemView.findViewById(R.id.user_lay);
        playButton = itemView.findViewById(R.id.play_btn);
        likeLayout = itemView.findViewById(R.id.like_lay);
        commentLayout = itemView.findViewById(R.id.comment_lay);
        shareLayout = itemView.findViewById(R.id.share_lay);
        bookmarkLayout = itemView.findViewById(R.id.bookmark_lay);
        userImage = itemView.findViewById(R.id.user_dp);
        myImage = itemView.findViewById(R.id.my_dp);
        userName = itemView.findViewById(R.id.user_name);
        titleText = itemView.findViewById(R.id.title_tv);
        likesText = itemView.findViewById(R.id.likes_tv);
        commentCountText = itemView.findViewById(R.id.comment_tv);
        timeText = itemView.findViewById(R.id.time_tv);
        followButton = itemView.findViewById(R.id.follow_btn);
        moreButton = itemView.findViewById(R.id.more_btn);
        likeButton = itemView.findViewById(R.id.like_btn);
        ImageView commentButton = itemView.findViewById(R.id.comment_btn);
        ImageView shareButton = itemView.findViewById(R.id.share_btn);
        bookmarkButton = itemView.findViewById(R.id.bookmark_btn);
        addCommentButton = itemView.findViewById(R.id.add_comment_btn);
        commentInput = itemView.findViewById(R.id.comment_et);
        sendProgress = itemView.findViewById(R.id.send_progress);

        tagsRecycler = itemView.findViewById(R.id.tags_recy);

        linkImage = itemView.findViewById(R.id.link_image);
        linkTitle = itemView.findViewById(R.id.link_title);
        linkDomain = itemView.findViewById(R.id.link_domain);

    }

    /**
     * Posts the typed comment for item.id. Empty text is a silent no-op; whitespace-only text is
     * sent.
     */
    public static void submitComment(LinkPostViewHolder holder, Context context, int position, FeedItem item, View view, PostAdapter.OnPostActionListener listener) {
        // TextUtils.isEmpty is true for null or length zero, and getText().toString() never yields
        // null here, so only an empty field stops the send.
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            // The keyboard is hidden before the login check, so it also closes when the login
            // toast shows.
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // The progress bar replaces the send button until LinkPostCommentPostedCallback runs.
                // Position and view are passed on to that callback.
                holder.sendProgress.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden button also gives up its space in the
                // layout.
                holder.addCommentButton.setVisibility(View.GONE);

                // The id sent is item.id from bind time. The text is read again at this moment and
                // matches what the check above saw, since no other code runs in between.
                FeedUtils.postComment(context, item.id, holder.commentInput.getText().toString(),
                        new LinkPostCommentPostedCallback(holder, listener, position, item, view, context));

            } else {
                // Reached only if login state changed after the caller's own check.
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }
}
