/*
 * Completion callback for a sent comment. It is built with the row holder, the action listener,
 * the bind-time position and post, and the view that started the submission. Its single entry
 * point restores the row and then reports back.
 */
package app.adapter;

import android.view.View;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.R;

/**
 * Runs after a comment is sent. It resets the input and swaps the progress indicator back to the
 * send button, then notifies the listener and shows a toast.
 */
public class PostCommentPostedCallback implements StringCallback {
    public final PostAdapter.PostViewHolder holder;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;
    public final View view;


    public PostCommentPostedCallback(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item, View view) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;

        this.item = item;
        this.view = view;
    }

    /**
     * The response text is never inspected, so any response runs the full reset.
     */
    @Override
    public void onResponse(String response) {
        holder.commentInput.setText(null);
        // Once it is unfocusable, the box cannot take focus again until something sets it
        // focusable.
        holder.commentInput.setFocusable(false);
        holder.sendProgress.setVisibility(View.GONE);
        holder.addCommentButton.setVisibility(View.VISIBLE);

        // The listener is called only after the input has been reset.
        listener.onPostAction(position, item, view);
        // The toast's context comes from the row view, so no separate Context is needed.
        FeedUtils.showToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.comment_added));
    }
}
