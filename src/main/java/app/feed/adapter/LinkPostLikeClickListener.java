/*
 * Forwards a tap on a link post's like control to the adapter's OnPostActionListener. This class
 * updates no count or icon itself and touches neither likesText nor likeButton.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards a click to the listener with the position and post captured at bind time. The holder
 * argument is not kept.
 */
public class LinkPostLikeClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem post;

    public LinkPostLikeClickListener(LinkPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem post) {
        this.listener = listener;
        this.position = position;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        listener.onPostAction(position, post, view);
    }
}
