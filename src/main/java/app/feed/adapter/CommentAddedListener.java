package app.feed.adapter;

import android.content.Context;
import android.view.View;

import kisan.helper.mandibhaw.R;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;

/**
 * Runs after a comment is posted from PostViewHolder2. The response text is not read, so any
 * response counts as success.
 */
public class CommentAddedListener implements StringCallback {
    public final PostViewHolder2 adapter;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem post;
    public final Context context;
    public final View view;

    public CommentAddedListener(PostViewHolder2 adapter, PostAdapter.OnPostActionListener listener, int position, FeedItem post, View view, Context context) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
        this.post = post;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // The input is cleared and loses focus, and the send button takes the place of the
        // progress bar again.
        adapter.commentInput.setText(null);
        adapter.commentInput.setFocusable(false);
        adapter.sendProgress.setVisibility(View.GONE);
        adapter.addCommentButton.setVisibility(View.VISIBLE);
        // The listener gets the original view and position so it can refresh that post.
        listener.onPostAction(position, post, view);
        FeedUtils.showToast(context, context.getString(R.string.comment_added));
    }
}
