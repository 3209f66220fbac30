/*
 * A tap forwarder for the like control: onClick calls onPostAction with the position and post
 * stored at construction and the clicked view. The holder is dropped.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Forwards the tap with the position and post saved at bind time; a null callback throws on click.
 */
public class PostLikeClickListener implements View.OnClickListener {
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * Nothing is checked here, so a null listener fails only when the row is tapped.
     */
    public PostLikeClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Store handler
        this.position = position; // Position
        this.item = item; // Post data
    }

    @Override
    public void onClick(View v) {
        listener.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
