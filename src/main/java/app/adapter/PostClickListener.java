package app.adapter;

import android.view.View;

import app.feed2.OpenPostFragment;
import app.model2.FeedItem;

/**
 * On a tap, stores the post's item in OpenPostFragment.currentPost. It then asks
 * PostAdapter.PostViewHolder.showOfflineFragment to show the post through the bound adapter's
 * fragment manager.
 */
public class PostClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;
    public final FeedItem item;
    public final int position;


    public PostClickListener(PostAdapter.PostViewHolder holder, FeedItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set before the show call, so the static field already holds this post when the fragment
        // is shown.
        OpenPostFragment.currentPost = item;
        // getBindingAdapter returns the adapter that bound this holder; the cast requires that
        // adapter to be a PostAdapter.
        PostAdapter.PostViewHolder.showOfflineFragment(holder, ((PostAdapter) holder.getBindingAdapter()).fragmentManager, position);
    }
}
