/*
 * Share taps go through the shared onPostAction path with the bind-time position, the post and the
 * tapped view. The holder argument is not kept.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * The handler can tell which control was hit only from the view passed with the bind-time position
 * and post.
 */
public class PostShareClickListener implements View.OnClickListener { // Delegates button clicks
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * The values are fixed at construction, so the listener must be recreated on each bind to
     * follow the row's current post.
     */
    public PostShareClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Remember the listener
        this.position = position; // Remember the position
        this.item = item; // Remember the post data
    }

    @Override
    public void onClick(View v) {
        listener.onPostAction(position, item, v); // Tell the app to take action
    }
}
