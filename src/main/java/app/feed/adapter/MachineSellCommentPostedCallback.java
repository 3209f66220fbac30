/*
 * Finishes a comment post for a machine-sale row. MachineSellViewHolder.sendComment creates it and
 * passes it to FeedUtils.postComment after swapping the send button for a spinner; onResponse
 * undoes that swap, resets the input, notifies the post-action callback with the stored position,
 * item and view, and shows a confirmation toast.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.R;

public class MachineSellCommentPostedCallback implements StringCallback {
    public final MachineSellViewHolder holder;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;
    public final View view;
    public final Context context;

    public MachineSellCommentPostedCallback(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item, View view, Context context) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.item = item;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(String stringResponse) {
        // Clears and unfocuses the comment box and swaps the spinner back for the send button. The
        // listener is then told so the post can update.
        holder.commentInput.setText(null);
        holder.commentInput.setFocusable(false);
        holder.sendProgress.setVisibility(View.GONE);
        holder.addCommentButton.setVisibility(View.VISIBLE);

        // The response text is not read, so every response that reaches onResponse is handled as a
        // posted comment.
        listener.onPostAction(position, item, view);

        FeedUtils.showToast(context, context.getString(R.string.comment_added));
    }
}
