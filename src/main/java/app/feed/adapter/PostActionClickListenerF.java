package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Hands a click to the post-action callback along with the position and item captured at
 * construction.
 */
public class PostActionClickListenerF implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public PostActionClickListenerF(DetailScreen pv, PostAdapter.OnPostActionListener callback, int position, FeedItem item) {

        this.callback = callback;
        this.position = position;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // The callback is never checked for null, so a null callback throws on click.
        callback.onPostAction(position,item,v);
    }

}
