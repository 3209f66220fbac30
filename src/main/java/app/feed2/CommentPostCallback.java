/*
 * Handles the answer to a comment post: whatever the response, it hides the fragment's send
 * spinner, shows the send button again and reloads the comments.
 */
package app.feed2;

import android.view.View;

import app.feed.StringCallback;

public class CommentPostCallback  implements  StringCallback {

    public final  CommentFragment fragment;
    public CommentPostCallback(CommentFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onResponse(String response) {
        fragment.sendProgress.setVisibility(View.GONE);
        fragment.sendButton.setVisibility(View.VISIBLE);
        fragment.loadComments();
    }
}
