/*
 * Forwards a bookmark tap on a video post to OnPostActionListener.onPostAction, along with the
 * tapped view.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards clicks to the post listener. Position and item are fixed at creation, so a rebound row
 * needs a new instance.
 */
public class VideoPostBookmarkClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * holder is neither stored nor read; only listener, position and item affect the click.
     */
    public VideoPostBookmarkClickListener(VideoPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // For the same row, the view argument is the only value that differs from the other video
        // listeners' calls.
        this.listener.onPostAction(this.position, this.item, view);
    }
}
