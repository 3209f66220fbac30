package app.feed2;

import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Takes the comment count from the comments dialog and puts the post back at its original index.
 */
public class CommentCountCallback2 implements StringCallback {
    public final FeedFragment fragment;
    public final FeedItem post;
    public final int position;

    public CommentCountCallback2(FeedFragment feedFragment, FeedItem feedPost, int i) {
        this.fragment = feedFragment;
        this.post = feedPost;
        this.position = i;
    }

    @Override
    public void onResponse(String result) {
        // result is stored as is, and later parseInt calls on commentCount expect a plain integer
        // string.
        this.post.commentCount = result;
        this.fragment.posts.remove(this.position);
        this.fragment.posts.add(this.position, this.post);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
