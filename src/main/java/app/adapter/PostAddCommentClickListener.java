/*
 * Gates comment submission behind the stored login flag. A signed-in tap calls
 * PostAdapter.PostViewHolder.submitComment with the holder, the bind-time position, the post and
 * the tapped view. Any other tap opens LoginActivity instead.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.feed.AppPrefs;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.Account.LoginActivity;

/**
 * Checks the login flag on every tap, so signing in or out takes effect without rebinding the row.
 */
public class PostAddCommentClickListener implements View.OnClickListener { // Comment gate

    public final PostAdapter.OnPostActionListener listener;
    public final PostAdapter.PostViewHolder holder;
    public final FeedItem item;
    public final int position;
    /**
     * This context is used only to start LoginActivity, so it has to be able to start an activity.
     */
    public final Context context;

    public PostAddCommentClickListener(PostAdapter.PostViewHolder holder, int position, FeedItem item, PostAdapter.OnPostActionListener listener, Context context) {
        this.holder = holder;
        this.position = position;
        this.item = item;
        this.listener = listener;
        this.context = context;
    }
    /**
     * AppPrefs.prefs is read directly, so AppPrefs.getPref or putString must have assigned it
     * earlier in the process.
     */
    @Override
    public void onClick(View v) {
        // A missing key reads as false, so a user who never logged in is sent to login.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) { // Check if signed in to comment
            PostAdapter.PostViewHolder.submitComment(holder, position, item, v, listener); // Authorized: run comment submission
        } else {
            // The comment is not submitted on this path; the user has to tap again after logging
            // in.
            context.startActivity(new Intent(context, LoginActivity.class)); // Unauthorized: take them to login
        }
    }
}
