/*
 * Relays a tap on a link post's share control to the adapter's OnPostActionListener. No share
 * intent is built here; only the position, item and tapped view are passed on.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards share clicks to the adapter listener; the holder argument goes unused.
 */
public class LinkPostShareClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;

    public LinkPostShareClickListener(LinkPostViewHolder holder, PostAdapter.OnPostActionListener listener,
            int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.listener.onPostAction(position, item, v);
    }
}
