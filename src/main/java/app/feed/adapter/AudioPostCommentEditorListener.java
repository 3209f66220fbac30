/*
 * Handles the keyboard's send action in an audio post's comment box, the same way
 * AudioPostAddCommentClickListener handles the button. A logged-in user's text goes to
 * AudioPostViewHolder.sendComment; otherwise LoginActivity is started. The values stored at
 * construction are reused for every send, so they describe the row as it was when bound.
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

public class AudioPostCommentEditorListener implements TextView.OnEditorActionListener {
    public final AudioPostViewHolder holder;
    public final Context context;
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public AudioPostCommentEditorListener(AudioPostViewHolder holder, Context context, int position, FeedItem item, PostAdapter.OnPostActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled and consumed, even when it redirects to login. Other
        // actions return false so default editor handling proceeds. A missing login preference
        // counts as logged out.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The login flag is read when the user sends, not when the listener is built, so
            // logging in while the row is visible takes effect at once.
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // Here v is the edit field itself rather than a button, and it becomes the view
                // the completion callback passes to the listener.
                AudioPostViewHolder.sendComment(holder, context, position, item, v, listener);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            return true;
        }
        return false;
    }
}
