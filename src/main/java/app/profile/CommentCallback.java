/*
 * Writes the count returned by the comment sheet back into a post and redraws the feed.
 */
package app.profile;

import app.feed.StringCallback;
import app.model2.FeedItem;

public class CommentCallback implements StringCallback {
    public final FeedItem post;
    public final int position;
    public final ProfileFeedFragment fragment;

    public CommentCallback(ProfileFeedFragment fragment, FeedItem post, int position) {
        this.fragment = fragment;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        // Stored as given; position must still be a valid index into posts, or the remove below
        // throws.
        post.commentCount = response;
        fragment.posts.remove(position);
        fragment.posts.add(position, post);
        fragment.feedAdapter.notifyDataSetChanged();
    }
}
