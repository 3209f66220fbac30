package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Forwards a tap with the position and post captured at bind time; the view tells the handler what
 * was tapped.
 */
public class LinkClickListener implements View.OnClickListener {
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public LinkClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Store handler
        position = pos; // Position
        item = i; // Post data
    }

    @Override
    public void onClick(View v) {
        callback.onPostAction(position,item, v); // Forward the click to the action handler
    }
}
