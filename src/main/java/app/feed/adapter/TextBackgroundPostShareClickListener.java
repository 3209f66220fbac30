/*
 * Relays a share tap on a text-background post to the adapter's OnPostActionListener.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards share clicks to the adapter listener. The holder argument is not kept.
 */
public class TextBackgroundPostShareClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;

    public TextBackgroundPostShareClickListener(TextBackgroundPostViewHolder holder, PostAdapter.OnPostActionListener listener,
            int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Several taps give several onPostAction calls, each with identical arguments.
        this.listener.onPostAction(position, item, v);
    }
}
