/*
 * Handles the keyboard send action on a text-background post's comment field. On IME_ACTION_SEND
 * it reads the AppPrefs login flag. It then either calls
 * TextBackgroundPostViewHolder.submitComment with the stored holder, context, position, item and
 * callback, or starts LoginActivity, so it ends in the same place as the send-button listener.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.LoginActivity;

/**
 * Keyboard "send" handler for TextBackgroundPostViewHolder. Logged-out users go to LoginActivity instead of
 * posting.
 */
public class TextBackgroundPostCommentEditorListener implements TextView.OnEditorActionListener {
    /**
     * All five values are fixed when the listener is built and describe that row's post. A
     * listener kept after the holder is rebound still posts to the old item.
     */
    public final TextBackgroundPostViewHolder holder;
    public final Context context;
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public TextBackgroundPostCommentEditorListener(TextBackgroundPostViewHolder holder, Context context,
                              int position, FeedItem item, PostAdapter.OnPostActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    /**
     * The KeyEvent argument is never read; actionId alone decides.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is handled. Other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // v, the edit field, is handed on as the view argument.
                TextBackgroundPostViewHolder.submitComment(holder, context, position, item, v, listener);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            // The action is consumed even when the user is only sent to login.
            return true;
        }
        return false;
    }
}
