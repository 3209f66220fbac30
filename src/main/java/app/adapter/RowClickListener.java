package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Position and post are fixed when the listener is made, so the handler gets the bind-time values.
 */
public class RowClickListener implements View.OnClickListener {
    public final int position; // Remember where we are
    public final FeedItem item; // Remember which post this is
    public final PostAdapter.OnPostActionListener callback; // The action handler

    public RowClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Bind the handler
        position = pos; // Set position
        item = i; // Save post data
    }

    @Override
    public void onClick(View v) {
        callback.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
