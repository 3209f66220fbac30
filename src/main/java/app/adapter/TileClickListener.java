package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Forwards the tap with the position and post saved at bind time; a null callback throws on click.
 */
public class TileClickListener implements View.OnClickListener {
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public TileClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Store handler
        position = pos; // Position
        item = i; // Post data
    }

    @Override
    public void onClick(View v) {
        callback.onPostAction(position, item, v); // Forward the click to the action handler
    }
}
