package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Passes the bind-time position and post on to the handler together with the tapped view.
 */
public class EntryClickListener implements View.OnClickListener {
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public EntryClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Listener
        position = pos; // Index
        item = i; // Post model
    }

    @Override
    public void onClick(View v) {
        callback.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
