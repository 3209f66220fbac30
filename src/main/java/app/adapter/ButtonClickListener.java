package app.adapter;

import android.view.View;

import app.model2.FeedItem;

/**
 * The handler can tell which control was hit only from the view passed with the bind-time position
 * and post.
 */
public class ButtonClickListener implements View.OnClickListener { // Delegates button clicks
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener callback;

    public ButtonClickListener(PostAdapter.PostViewHolder holder, PostAdapter.OnPostActionListener cb, int pos, FeedItem i) {
        callback = cb; // Remember the listener
        position = pos; // Remember the position
        item = i; // Remember the post data
    }

    @Override
    public void onClick(View v) {
        callback.onPostAction(position, item, v); // Tell the app to take action
    }
}
