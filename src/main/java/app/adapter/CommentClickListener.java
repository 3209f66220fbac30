package app.adapter;

import android.view.View;

import app.model2.CommentItem;

/**
 * Keeps one comment row's listener, adapter position and item, fixed at bind time; onClick uses
 * none of them.
 */
public class CommentClickListener implements View.OnClickListener {
    public final CommentAdapter.CommentListener listener;
    public final CommentItem item;
    public final int position;


    public CommentClickListener(CommentAdapter.CommentViewHolder holder, CommentAdapter.CommentListener listener, int position, CommentItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Tapping a comment does nothing.
    }
}
