/*
 * Forwards a bookmark tap on a text-background post to OnPostActionListener.onPostAction, along
 * with the tapped view.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards a click to the post-action callback. The position and item are captured once, when the
 * listener is built.
 */
public class TextBackgroundPostBookmarkClickListener implements View.OnClickListener {

    public final int position;
    public final app.model2.FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * The holder parameter is neither stored nor read, so the holder passed here, even null,
     * changes nothing.
     */
    public TextBackgroundPostBookmarkClickListener(TextBackgroundPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The callback is never null-checked, so a null callback throws here on click.
        listener.onPostAction(position,item,v);

    }
}
