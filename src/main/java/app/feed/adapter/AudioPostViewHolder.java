/*
 * Holds the views of one audio post row and hosts sendComment, the shared send path behind both
 * the send-button handler and the keyboard handler. sendComment checks for text, hides the
 * keyboard and checks login again. It then shows the progress bar in place of the send button and
 * starts FeedUtils.postComment; AudioPostCommentPostedCallback later reverses that busy state.
 * Every field is filled by findViewById from the inflated row passed to the constructor.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import kisan.helper.mandibhaw.R;
import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

/**
 * Each view is looked up once in the constructor. An id missing from the inflated layout leaves
 * its field null, and a later call on it throws.
 */
public class AudioPostViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout userLayout;
    public LinearLayout likeLayout;
    public LinearLayout commentLayout;
    public LinearLayout shareLayout;
    public LinearLayout bookmarkLayout;
    public CircleImageView userAvatar;
    public CircleImageView myAvatar;
    public TextView userName;
    public TextView titleText;
    public TextView likesText;
    public TextView commentCountText;
    public TextView timeText;
    public TextView followButton;
    public ImageButton moreButton;
    public ImageView likeButton;
    public ImageView bookmarkButton;
    /**
     * Swapped with sendProgress: sendComment hides this button while a request runs, and
     * AudioPostCommentPostedCallback shows it again.
     */
    public ImageButton addCommentButton;
    /**
     * Both sendComment and AudioPostCommentPostedCallback read and reset this field, so it must be
     * non-null for any comment send.
     */
    public EditText commentInput;
    public ProgressBar sendProgress;
    /**
     * A nested list inside the row. A RecyclerView shows nothing until it has both an adapter and
     * a layout manager, and this class sets neither.
     */
    public RecyclerView tagsRecycler;
    /**
     * exoPosition, exoProgress, exoDuration and the play and pause buttons are only looked up
     * here; this class never sets their values or listeners.
     */
    public TextView exoPosition;
    public SeekBar exoProgress;
    public ImageButton exoPlayButton;
    public TextView exoDuration;
    public ImageButton exoPauseButton;



    /**
     * Posts the comment box text for this item. Empty input does nothing, not even closing the
     * keyboard. Whitespace-only text is not empty and is sent.
     */
    public static void sendComment(AudioPostViewHolder holder,
                                   Context context, int position,
                                   FeedItem item, View view,
                                   PostAdapter.OnPostActionListener listener) {
        if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
            // The keyboard closes before the login check, so it is hidden whether or not the
            // comment goes out.
            FeedUtils.hideKeyboardFromView(holder.commentInput, context);
            // A missing login flag counts as logged out, so the user only gets the login toast.
            if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // Hiding the send button while the request runs stops a second tap from posting
                // the same text again. This method never makes it visible again.
                holder.sendProgress.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
                holder.addCommentButton.setVisibility(View.GONE);
                // The text is read again here. It is the same value checked above because both
                // reads happen in one synchronous call.
                FeedUtils.postComment(context, item.id, holder.commentInput.getText().toString(), new AudioPostCommentPostedCallback(holder,listener,position,item,view,context));
            } else {
                // Reached only when login state changed between the caller's own check and this
                // one; both shown handlers check the flag before calling.
                FeedUtils.showToast(context, context.getString(R.string.please_login));
            }
        }
    }



    /**
     * Each lookup runs once per holder, not once per bind, and binding code then reads the public
     * fields directly.
     */
    public AudioPostViewHolder(View view) {
        super(view);

        this.userLayout = view.findViewById(R.id.user_lay);
        this.likeLayout = view.findViewById(R.id.like_lay);
        this.commentLayout = view.findViewById(R.id.comment_lay);
        this.shareLayout = view.findViewById(R.id.share_lay);
        this.bookmarkLayout = view.findViewById(R.id.bookmark_lay);
        this.userAvatar = view.findViewById(R.id.user_dp);
        this.myAvatar = view.findViewById(R.id.my_dp);
        this.userName = view.findViewById(R.id.user_name);
        this.titleText = view.findViewById(R.id.title_tv);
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
        this.exoPosition = view.findViewById(R.id.exo_position);
        this.exoProgress = view.findViewById(R.id.exo_progress);
        this.exoPlayButton = view.findViewById(R.id.exo_play);
        this.exoDuration = view.findViewById(R.id.exo_duration);
        this.exoPauseButton = view.findViewById(R.id.exo_pause);
    }
}
