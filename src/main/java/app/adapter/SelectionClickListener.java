package app.adapter;

import android.view.View;

import app.feed2.OpenPostFragment;
import app.model2.FeedItem;

public class SelectionClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;
    public final FeedItem model;
    public final int position;


    public SelectionClickListener(PostAdapter.PostViewHolder holder, FeedItem model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The post is passed through a static field and must be set before the fragment is shown.
        OpenPostFragment.currentPost = model;
        PostAdapter.PostViewHolder.showOfflineFragment(holder, ((PostAdapter) holder.getBindingAdapter()).fragmentManager, position);
    }
}
