/*
 * Like-button click handler for an animal-sale row. It passes the clicked view, the position and
 * the item to the shared post-action listener.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Relays the click to the post listener. The position and item stay as captured and are never
 * refreshed on rebind.
 */
public class AnimalSellLikeClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * The holder argument is accepted but not stored; only the listener, position and item are
     * kept.
     */
    public AnimalSellLikeClickListener(AnimalSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        listener.onPostAction(position, item, view);
    }
}
