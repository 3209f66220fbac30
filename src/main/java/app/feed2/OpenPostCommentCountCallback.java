/*
 * Stores a comment-count response in the shared OpenPostFragment.currentPost and then calls the
 * fragment's bindPost.
 */
package app.feed2;

import static app.feed2.OpenPostFragment.currentPost;

import app.feed.StringCallback;

/**
 * The response is stored verbatim as the comment count, so it must be an integer string.
 */
public class OpenPostCommentCountCallback implements StringCallback {
    public final OpenPostFragment fragment;

    public OpenPostCommentCountCallback(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The count is written before bindPost, so bindPost sees the new value.
        currentPost.commentCount=response;
        fragment.bindPost();
    }
}
