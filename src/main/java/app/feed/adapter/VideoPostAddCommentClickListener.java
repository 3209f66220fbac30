/*
 * Handles a tap on a video post's send button. The holder, context, position, item and callback
 * are fixed at construction, and each click reads the AppPrefs login flag afresh. It then either
 * passes them, with the tapped view, to VideoPostViewHolder.sendComment, or starts LoginActivity
 * from the stored context.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.Account.LoginActivity;

public class VideoPostAddCommentClickListener implements View.OnClickListener {
    /**
     * These values describe the post bound when the listener was made, so a rebound row needs a
     * new instance.
     */
    public final VideoPostViewHolder holder;
    public final Context context;
    public final int position;
    public final FeedItem item;
    public final PostAdapter.OnPostActionListener listener;

    public VideoPostAddCommentClickListener(VideoPostViewHolder holder, Context context, int position, FeedItem item, PostAdapter.OnPostActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A missing preference counts as logged out. The comment is sent only for logged-in users;
        // anyone else is sent to the login screen and nothing is posted.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
            VideoPostViewHolder.sendComment(holder, context, position, item, v, listener);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
