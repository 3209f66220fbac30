package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Passes the click to the post-action callback. The position and item are those given at
 * construction, not current ones.
 */
public class PostActionClickListenerC implements View.OnClickListener {

    public final int position;
    public final app.model2.FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public PostActionClickListenerC(DetailScreen pv, PostAdapter.OnPostActionListener callback, int position, FeedItem item) {

        this.callback = callback;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // A null callback throws here; nothing guards it.
        callback.onPostAction(position,item,v);
    }
}
