/*
 * A tap forwarder for the post's extra-actions control. It relays the stored position and post and
 * the tapped view to onPostAction.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Hands the handler the position and post captured at bind time, not the row's current ones.
 */
public class PostMoreClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * The holder argument is accepted but not stored, so only position, post and handler remain.
     */
    public PostMoreClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Handler
        this.position = position; // Position
        this.item = item; // Post model
    }

    @Override
    public void onClick(View view) {
        listener.onPostAction(position,item,view); // Forward the click to the action handler
    }
}
