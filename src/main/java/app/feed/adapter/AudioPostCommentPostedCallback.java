/*
 * Runs when FeedUtils.postComment reports back for an audio row and undoes the busy state that
 * AudioPostViewHolder.sendComment set. It empties the comment box, drops its focus, and swaps the
 * progress bar back to the send button. It then notifies the listener and shows a toast. The
 * response string is never read, so every call is handled as a success.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.R;

/**
 * Completion of a comment post for AudioPostViewHolder. It reverses the busy state set before the
 * request.
 */
public class AudioPostCommentPostedCallback implements StringCallback {
    /**
     * This is the row object that started the send, and its views are changed whatever item it
     * shows when the response arrives.
     */
    public final AudioPostViewHolder holder;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;
    public final View view;
    public final Context context;

    public AudioPostCommentPostedCallback(AudioPostViewHolder holder, PostAdapter.OnPostActionListener listener,
            int position, FeedItem item, View view, Context context) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.item = item;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // Passing null sets the field to empty text.
        this.holder.commentInput.setText(null);
        // Drops focus; the field stays unfocusable until something makes it focusable again.
        this.holder.commentInput.setFocusable(false);
        this.holder.sendProgress.setVisibility(View.GONE);
        this.holder.addCommentButton.setVisibility(View.VISIBLE);
        // The listener runs after the row is reset, with the view that started the send.
        this.listener.onPostAction(this.position, this.item, this.view);
        FeedUtils.showToast(this.context, this.context.getString(R.string.comment_added));
    }
}
