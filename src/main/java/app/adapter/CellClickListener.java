package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Hands the handler the position and post captured at bind time, not the row's current ones.
 */
public class CellClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public CellClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Handler
        position = pos; // Position
        item = i; // Post model
    }

    @Override
    public void onClick(View view) {
        callback.onPostAction(position,item,view); // Forward the click to the action handler
    }
}
