/*
 * Keeps the bind-time position and post, and on a tap passes them with the view to
 * PostAdapter.OnPostActionListener.onPostAction. The holder argument is not stored.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Forwards a tap with the position and post captured at bind time; the view tells the handler what
 * was tapped.
 */
public class PostBookmarkClickListener implements View.OnClickListener {
    /**
     * The index is fixed at bind time, so if rows move without a rebind the handler receives the
     * old index.
     */
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public PostBookmarkClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener; // Store handler
        this.position = position; // Position
        this.item = item; // Post data
    }

    @Override
    public void onClick(View v) {
        listener.onPostAction(position,item, v); // Forward the click to the action handler
    }
}
