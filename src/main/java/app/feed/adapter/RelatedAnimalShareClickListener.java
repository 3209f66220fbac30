/*
 * Relays a click on a related-animal row to the post-action callback, adding the clicked view to
 * the stored position and item.
 */
package app.feed.adapter;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

/**
 * Passes share clicks on to the adapter listener; the holder argument is dropped.
 */
public class RelatedAnimalShareClickListener implements View.OnClickListener {
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;

    public RelatedAnimalShareClickListener(RelatedAnimalViewHolder holder, PostAdapter.OnPostActionListener listener,
            int position, FeedItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The callback gets the same position and item from the call and user listeners too, so
        // only the view marks this listener's click.
        this.listener.onPostAction(position, item, v);
    }
}
