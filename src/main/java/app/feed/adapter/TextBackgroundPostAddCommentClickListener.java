/*
 * Handles a tap on a text-background post's send button. The holder, context, position, item and
 * callback are captured at construction, and each click reads the AppPrefs login flag afresh. It
 * then either passes all of them, plus the tapped view, to
 * TextBackgroundPostViewHolder.submitComment, or starts LoginActivity from the stored context.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.LoginActivity;

/**
 * Send-button handler for TextBackgroundPostViewHolder. Logged-out users go to LoginActivity and keep the typed
 * text.
 */
public class TextBackgroundPostAddCommentClickListener implements View.OnClickListener {
    public final TextBackgroundPostViewHolder holder;
    public final Context context;
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public TextBackgroundPostAddCommentClickListener(TextBackgroundPostViewHolder holder, Context context,
            int position, FeedItem item, PostAdapter.OnPostActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Login is checked here and again inside submitComment; this check picks between sending
        // and the login screen.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            // The tapped button v, not the comment field, is the view that reaches
            // listener.onPostAction after the comment is posted.
            TextBackgroundPostViewHolder.submitComment(holder, context, position, item, v, listener);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
