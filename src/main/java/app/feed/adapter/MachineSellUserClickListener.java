/*
 * Relays a click to the post-action callback, adding the clicked view to the position and item
 * stored when the listener was made, and keeps no other state.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Relays a click to the post-action callback. It uses the position and item captured when the
 * listener was built.
 */
public class MachineSellUserClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    /**
     * The three fields are public and final, so other code can read the click data but never
     * reassign it.
     */
    public final PostAdapter.OnPostActionListener listener;

    public MachineSellUserClickListener(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // Nothing checks the callback for null, so a null callback fails here.
        listener.onPostAction(position,item,v);
    }
}
