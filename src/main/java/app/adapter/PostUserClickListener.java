/*
 * The poster's area uses the same forwarding as the other post listeners: its stored position and
 * post, plus the tapped view, go to onPostAction.
 */
package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * Forwards a tap to the post action listener with the position, post and tapped view. The holder
 * is not kept.
 */
public class PostUserClickListener implements View.OnClickListener {
    /**
     * All three fields are final and set once, so a bound listener always reports the same post.
     */
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;


    public PostUserClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        listener.onPostAction(position, item, view);
    }
}
