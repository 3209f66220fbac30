package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Forwards image clicks to the adapter listener. The holder argument is not kept.
 */
public class ImageActionClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;

    public ImageActionClickListener(UserPostViewHolder userPostViewHolder, PostAdapter.OnPostActionListener onPostActionListener,
            int position, FeedItem item) {
        this.listener = onPostActionListener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.listener.onPostAction(position, item, v);
    }
}
