/*
 * Forwards a comment-button tap on a video post to OnPostActionListener.onPostAction.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards the click to the listener with the position and item fixed at construction. A rebound
 * row needs a new instance.
 */
public class VideoPostCommentClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;

    /**
     * The first parameter is ignored; nothing from it is kept.
     */
    public VideoPostCommentClickListener(VideoPostViewHolder k,
                           PostAdapter.OnPostActionListener listener, int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Several taps give several identical calls, each with the values fixed at construction.
        listener.onPostAction(position, item, v);
    }
}
