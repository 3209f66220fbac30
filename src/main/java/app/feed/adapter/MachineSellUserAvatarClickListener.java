/*
 * Forwards a click to the post-action callback with the row position and item captured at
 * construction and the view that was clicked; it holds no state beyond those three final fields.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Passes the click to the post-action callback. The position and item are those given at
 * construction, not current ones.
 */
public class MachineSellUserAvatarClickListener implements View.OnClickListener {

    public final int position;
    /**
     * Declared with its fully qualified type, which is the same FeedItem class that is imported.
     */
    public final app.model2.FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public MachineSellUserAvatarClickListener(MachineSellViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // A null callback throws here; nothing guards it.
        listener.onPostAction(position,item,v);
    }
}
