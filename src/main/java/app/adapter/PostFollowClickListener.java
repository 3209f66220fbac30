/*
 * A plain tap forwarder. It stores the bind-time position and post and passes both with the tapped
 * view to onPostAction. The holder parameter is not retained.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Position and post are fixed when the listener is made, so the handler gets the bind-time values.
 */
public class PostFollowClickListener implements View.OnClickListener {
    /**
     * The handler receives this index even if the post has since moved, until the row is rebound.
     */
    public final int position; // Remember where we are
    public final FeedItem item; // Remember which post this is
    public final PostAdapter.OnPostActionListener listener; // The action handler

    public PostFollowClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Bind the handler
        this.position = position; // Set position
        this.item = item; // Save post data
    }

    @Override
    public void onClick(View v) {
        listener.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
