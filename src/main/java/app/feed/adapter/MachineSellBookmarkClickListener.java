/*
 * Relays a click to the shared post-action callback, passing the position and feed item stored at
 * construction along with the view that was clicked.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards the click unchanged. The position is not updated if the row later moves, so it reflects
 * the original bind.
 */
public class MachineSellBookmarkClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public MachineSellBookmarkClickListener(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Sibling listeners make this same call with the same row data, so the view is what tells
        // the callback which control was pressed.
        listener.onPostAction(position, item, view);
    }
}
