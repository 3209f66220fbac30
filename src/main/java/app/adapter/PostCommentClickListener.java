/*
 * Hands onPostAction the position and post fixed at construction, plus the tapped view. The holder
 * argument is ignored.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Passes the bind-time position and post on to the handler together with the tapped view.
 */
public class PostCommentClickListener implements View.OnClickListener {
    /**
     * If the list shifts before a rebind, this index no longer matches the row's current post.
     */
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public PostCommentClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Listener
        this.position = position; // Index
        this.item = item; // Post model
    }

    @Override
    public void onClick(View v) {
        listener.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
