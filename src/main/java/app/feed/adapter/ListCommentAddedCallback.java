package app.feed.adapter;

import android.content.Context;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.R;

public class ListCommentAddedCallback implements StringCallback {
    public final ImagePostViewHolder screen;
    public final PostAdapter.OnPostActionListener listener;
    public final int position;
    public final FeedItem item;
    public final View view;
    public final Context context;

    public ListCommentAddedCallback(ImagePostViewHolder screen, PostAdapter.OnPostActionListener listener, int position, FeedItem item, View view, Context context) {
        this.screen = screen;
        this.listener = listener;
        this.position = position;
        this.item = item;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(String stringResponse) {
        // Clears and unfocuses the comment box and swaps the spinner back for the send button. The
        // listener is then told so the post can update.
        screen.commentInput.setText(null);
        screen.commentInput.setFocusable(false);
        screen.sendProgress.setVisibility(View.GONE);
        screen.addCommentButton.setVisibility(View.VISIBLE);

        listener.onPostAction(position, item, view);

        FeedUtils.showToast(context, context.getString(R.string.comment_added));
    }
}
