/*
 * Holds the child views of a feed post drawn on a text background, plus the static routine that
 * posts a comment from that row. The constructor resolves every view once. The package's click,
 * editor and posted-callback classes then read commentInput, sendProgress and addCommentButton
 * straight from the holder. submitComment runs in a set order: text check, keyboard hide, login
 * check, button-to-spinner swap, then FeedUtils.postComment with a
 * TextBackgroundPostCommentPostedCallback that swaps back and clears the field when its onResponse
 * runs. The spinner is shown before the request starts, so the callback always has a sending state
 * to undo.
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

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import de.hdodenhof.circleimageview.CircleImageView;

import kisan.helper.mandibhaw.R;

/**
 * Looks up each child view once at creation so binding does not repeat findViewById. The layout
 * must contain every id used here, or the fields stay null.
 */
public class TextBackgroundPostViewHolder extends RecyclerView.ViewHolder {
    /**
     * All fields are public and are assigned only by the constructor here. Adapters and listeners
     * read and change the views through them.
     */
    public TextView titleView;
    public TextView likesView;
    public TextView commentsView;
    public ImageView likeButton;
    public LinearLayout likeLayout;
    public LinearLayout commentLayout;
    public LinearLayout shareLayout;
    public LinearLayout bookmarkLayout;
    public RelativeLayout userLayout;
    public CircleImageView userImage;
    public CircleImageView myImage;//current logged in user image
    public TextView userNameView;
    public TextView timeView;
    public TextView followButton;
    public ImageButton moreButton;
    public EditText commentInput;
    public ImageButton addCommentButton;
    public ProgressBar sendProgress;
    /**
     * This class sets no layout manager or adapter on tagsRecycler, and without both a
     * RecyclerView draws no items.
     */
    public RecyclerView tagsRecycler;

    /**
     * findViewById searches only this itemView's hierarchy. Ids shared with other layouts, such as
     * title_tv and time_tv, therefore still resolve to this row's views.
     */
    public TextBackgroundPostViewHolder(View itemView) {
        super(itemView);

        userLayout = itemView.findViewById(R.id.user_lay);
        likeLayout = itemView.findViewById(R.id.like_lay);
        commentLayout = itemView.findViewById(R.id.comment_lay);
        shareLayout = itemView.findViewById(R.id.share_lay);
        bookmarkLayout = itemView.findViewById(R.id.bookmark_lay);


        userImage = itemView.findViewById(R.id.user_dp);
        myImage = itemView.findViewById(R.id.my_dp);
        userNameView = itemView.findViewById(R.id.user_name);
        titleView = itemView.findViewById(R.id.title_tv);
        likesView = itemView.findViewById(R.id.likes_tv);
        commentsView = itemView.findViewById(R.id.comment_tv);
        timeView = itemView.findViewById(R.id.time_tv);
        followButton = itemView.findViewById(R.id.follow_btn);
        moreButton = itemView.findViewById(R.id.more_btn);

        likeButton = itemView.findViewById(R.id.like_btn);
        // These three icons are local only, so nothing outside this constructor can reach them.
        ImageView commentBtn = itemView.findViewById(R.id.comment_btn);
        ImageView shareBtn = itemView.findViewById(R.id.share_btn);
        ImageView bookmarkBtn = itemView.findViewById(R.id.bookmark_btn);

        addCommentButton = itemView.findViewById(R.id.add_comment_btn);
        commentInput = itemView.findViewById(R.id.comment_et);

        sendProgress = itemView.findViewById(R.id.send_progress);
        tagsRecycler = itemView.findViewById(R.id.tags_recy);
    }

    /**
     * Sends the typed comment for item. Empty input does nothing at all. Only a zero-length string
     * counts as empty, so whitespace-only text is still posted.
     */
    public static void submitComment(final TextBackgroundPostViewHolder holder,
                                        final Context context,
                                        final int position,
                                        final FeedItem item,
                                        final View v,
                                        final PostAdapter.OnPostActionListener listener) {
        // v and position are not used in this method. They are carried into the posted callback
        // and reach listener.onPostAction only after its onResponse runs.
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            // The keyboard is hidden before the login check, so it closes even when the user is
            // told to log in.
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            // A missing preference defaults to false, so an absent flag counts as logged out.
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // The progress bar replaces the send button while the request is pending. This
                // stops a second tap on the send button.
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.addCommentButton.setVisibility(View.GONE);
                // The text is read again here, so it must not change between the check above and
                // this call.
                FeedUtils.postComment(context, item.id, holder.commentInput.getText().toString(),
                        new TextBackgroundPostCommentPostedCallback(holder, listener, position, item, v, context));
            } else {
                // A logged-out user gets only this toast. The typed text stays in the field and
                // the send button stays visible.
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }
}
