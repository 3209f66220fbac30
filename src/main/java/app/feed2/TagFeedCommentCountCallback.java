/*
 * Applies the comment count returned by the comments dialog to one post of a TagFeedFragment, then
 * redraws the list.
 */
package app.feed2;

import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Takes the comment count from the comments dialog and puts the post back at its original index.
 */
public class TagFeedCommentCountCallback implements StringCallback {
    public final TagFeedFragment fragment;
    public final FeedItem post;
    public final int position;

    public TagFeedCommentCountCallback(TagFeedFragment fragment, FeedItem post, int position) {
        this.fragment = fragment;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onResponse(String result) {
        // result is stored as is, and later parseInt calls on commentCount expect a plain integer
        // string.
        this.post.commentCount = result;
        // position is the index captured when the dialog opened, and it must still be in range of
        // fragment.posts when the reply arrives.
        this.fragment.posts.remove(this.position);
        this.fragment.posts.add(this.position, this.post);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
