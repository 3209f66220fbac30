/*
 * Runs after a comment is posted. It clears the input, swaps the progress bar back to the send
 * button and confirms with a toast, then raises the shared comment count and redraws the post.
 */
package app.feed2;

import static app.feed2.OpenPostFragment.currentPost;

import android.view.View;

import kisan.helper.mandibhaw.R;

import app.feed.FeedUtils;
import app.feed.StringCallback;

public class CommentAddedCallback implements StringCallback {
    public final OpenPostFragment fragment;

    public CommentAddedCallback(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.comment_et.setText(null);
        fragment.send_progress.setVisibility(View.GONE);
        fragment.add_comment_btn.setVisibility(View.VISIBLE);
        FeedUtils.showToast(fragment.context, fragment.context.getString(R.string.comment_added));
        // commentCount is kept as a decimal string, so "4" becomes "5"; parseInt throws on
        // anything non-numeric.
        currentPost.commentCount = "" + (Integer.parseInt(currentPost.commentCount) + 1);
        fragment.bindPost();
    }
}
