/*
 * Completes a link row's comment post. FeedUtils.postComment calls onResponse, which resets the
 * row that LinkPostViewHolder.submitComment had put into its busy state, then informs the listener
 * and shows a toast. All six values are captured when submitComment creates the callback, so they
 * reflect the row as it was when the send began.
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
 * Finishes a comment post for a link row and then tells the post listener, passing the original
 * clicked view.
 */
public class LinkPostCommentPostedCallback implements StringCallback {

    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;
    public final Context context;
    public final int position;
    public final View view;
    public final LinkPostViewHolder holder;

    public LinkPostCommentPostedCallback(LinkPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item, View view, Context context) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.item = item;
        this.view = view;
        this.context = context;
    }

    /**
     * Any response counts as success, because its content is never read. The input is cleared and
     * the send button restored before the listener and toast run.
     */
    @Override
    public void onResponse(String response) {
        this.holder.commentInput.setText(null);
        // The input stays non-focusable until something sets it focusable again.
        this.holder.commentInput.setFocusable(false);
        this.holder.sendProgress.setVisibility(View.GONE);
        this.holder.addCommentButton.setVisibility(View.VISIBLE);
        // position and item are the values from send time, so if the list has shifted meanwhile,
        // the listener still gets the old position.
        this.listener.onPostAction(this.position, this.item, this.view);
        FeedUtils.showToast(this.context, this.context.getString(R.string.comment_added));
    }
}
