/*
 * The keyboard counterpart of PostAddCommentClickListener: the Send action calls the same
 * PostAdapter.PostViewHolder.submitComment. It passes the TextView that raised the action as the
 * view. Unlike the button path, no login flag is checked here.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.model2.FeedItem;

/**
 * Submits the comment from the keyboard's Send key, using the position and post saved at bind
 * time.
 */
public class PostCommentEditorListener implements TextView.OnEditorActionListener { // Keyboard send action for comments
    public final PostAdapter.OnPostActionListener listener;
    public final PostAdapter.PostViewHolder holder;
    public final FeedItem item;
    public final int position;

    public PostCommentEditorListener(PostAdapter.PostViewHolder holder, int position, FeedItem item, PostAdapter.OnPostActionListener listener) {
        this.holder = holder; // UI context
        this.position = position; // Post index
        this.item = item; // Post data
        this.listener = listener; // Action handler
    }

    /**
     * The Send branch runs only if the editor's IME options produce IME_ACTION_SEND. keyEvent is
     * not read, so a null event is harmless.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only Send is handled; every other action returns false so the editor's default behaviour
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) { // Detect 'Send' on keyboard
            PostAdapter.PostViewHolder.submitComment(holder, position, item, v, listener); // Submit the comment
            // Returning true consumes the action, so the editor does not also apply its own
            // handling.
            return true; // Mark as handled
        }
        return false; // Let other actions pass
    }
}
