/*
 * Applies the comment count from the comments dialog to one post in the static
 * HomeFeedFragment.posts and redraws through the static adapter.
 */
package app.feed3;

import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Writes the comment count sent back from the comments screen into the post at its row.
 */
public class HomeFeedCommentCountCallback
        implements StringCallback {
    public final FeedItem post;
    public final int position;

    @Override
    public void onResponse(String response) {
        // Stored as received. openComments later reads this value with Integer.parseInt.
        post.commentCount = response;
        // position was captured when the dialog opened and must still be in range of the shared
        // list.
        HomeFeedFragment.posts.remove(position);
        HomeFeedFragment.posts.add(position, post);
        HomeFeedFragment.adapter.notifyDataSetChanged();
    }

    public HomeFeedCommentCountCallback(HomeFeedFragment feed, FeedItem post, int position) {
        this.post = post;
        this.position = position;
    }
}
