/*
 * Handles the soft keyboard's action key in a row's comment box. On Send, a logged-in user's text
 * goes through AnimalSellViewHolder.submitComment, which gets this TextView as the view later
 * handed to the post-action listener. A logged-out user is sent to the login screen instead.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kisan.helper.mandibhaw.Account.LoginActivity;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;

/**
 * Keyboard Send handler for AnimalSellViewHolder comments. It applies the same login rule as the
 * send button.
 */
public class AnimalSellCommentEditorListener implements TextView.OnEditorActionListener {
    public final AnimalSellViewHolder holder;
    public final Context context;
    public final int position;
    public final FeedItem post;
    public final PostAdapter.OnPostActionListener listener;

    /**
     * Same fields as the send-button listener, so both entry points feed submitComment identical
     * arguments.
     */
    public AnimalSellCommentEditorListener(AnimalSellViewHolder holder, Context context, int position, FeedItem post, PostAdapter.OnPostActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.post = post;
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the Send action is handled. Other actions return false so the default editor
        // behaviour still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The flag is read at key-press time. submitComment checks the same flag again before
            // it sends anything.
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false))
                AnimalSellViewHolder.submitComment(holder, context, position, post, view, listener);
            else {
                // This branch leaves the typed text in the box untouched.
                context.startActivity(new Intent(context, LoginActivity.class));
            }

            // Send is reported as handled even when the login screen is opened instead of
            // submitting.
            return true;
        }
        return false;
    }
}
