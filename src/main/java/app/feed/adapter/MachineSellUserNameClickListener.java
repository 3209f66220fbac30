/*
 * Passes a click to the post-action callback with the clicked view and the position and item held
 * in its final fields, doing nothing else.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards a click to the post-action callback. The position and item are fixed when the listener
 * is built, not read at click time.
 */
public class MachineSellUserNameClickListener implements View.OnClickListener {

    public final int position;
    /**
     * The fully qualified app.model2.FeedItem here is the same class as the imported FeedItem that
     * the constructor takes.
     */
    public final app.model2.FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public MachineSellUserNameClickListener(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // callback must be non-null, or the click throws.
        listener.onPostAction(position,item,v);
    }
}
