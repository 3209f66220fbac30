/*
 * Relays a click to the post-action callback as the captured position, the captured item and the
 * clicked view, holding no other state.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Hands a click to the post-action callback along with the position and item captured at
 * construction.
 */
public class MachineSellCallClickListener implements View.OnClickListener {

    /**
     * Public final fields fix the click data for the listener's lifetime while leaving it readable
     * to other code.
     */
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public MachineSellCallClickListener(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // The callback is never checked for null, so a null callback throws on click.
        listener.onPostAction(position,item,v);
    }

}
