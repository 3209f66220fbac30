/*
 * Finishes a comment sent by TextBackgroundPostViewHolder.submitComment, which passes this object
 * to FeedUtils.postComment. onResponse resets the holder's comment bar. It then reports to the
 * adapter listener with the position, post and view captured at send time, and passes the
 * comment_added string to FeedUtils.showToast.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import kisan.helper.mandibhaw.R;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Runs after a comment is posted from TextBackgroundPostViewHolder. The response text is not read, so any
 * response counts as success.
 */
public class TextBackgroundPostCommentPostedCallback implements StringCallback {
    public final TextBackgroundPostViewHolder holder;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem post;
    public final Context context;
    public final View view;

    public TextBackgroundPostCommentPostedCallback(TextBackgroundPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem post, View view, Context context) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.post = post;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // The input is cleared and loses focus, and the send button takes the place of the
        // progress bar again.
        holder.commentInput.setText(null);
        // Once unfocusable, the field takes no input focus again until setFocusable(true) is
        // called on it.
        holder.commentInput.setFocusable(false);
        holder.sendProgress.setVisibility(View.GONE);
        holder.addCommentButton.setVisibility(View.VISIBLE);
        // The listener gets the original view and position so it can refresh that post.
        listener.onPostAction(position, post, view);
        FeedUtils.showToast(context, context.getString(R.string.comment_added));
    }
}
