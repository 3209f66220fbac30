package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards a click to the post-action callback. The position and item are fixed when the listener
 * is built, not read at click time.
 */
public class PostActionClickListenerA implements View.OnClickListener {

    public final int position;
    public final app.model2.FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public PostActionClickListenerA(DetailScreen pv, PostAdapter.OnPostActionListener callback, int position, FeedItem item) {

        this.callback = callback;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // callback must be non-null, or the click throws.
        callback.onPostAction(position,item,v);
    }
}
