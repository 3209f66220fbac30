/*
 * Passes a tap on the author area of a text-background post to OnPostActionListener.onPostAction.
 * The tapped view tells the callback which control was used.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Sends a click on to the post-action callback. The position and item are frozen at construction
 * time.
 */
public class TextBackgroundPostUserClickListener implements View.OnClickListener {

    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * The holder argument is ignored; only listener, position and item are kept.
     */
    public TextBackgroundPostUserClickListener(TextBackgroundPostViewHolder holder, PostAdapter.OnPostActionListener listener, int position, FeedItem item) {

        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The callback is required; a null one throws on the first click.
        listener.onPostAction(position,item,v);

    }
}
