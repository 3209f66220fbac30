/*
 * Click handler for a row's send button, built with the holder, context, position and post that
 * AnimalSellViewHolder.submitComment needs. The shared login flag in AppPrefs is read at click
 * time, not at construction, so a login that happens after the row was bound takes effect on the
 * same instance.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kisan.helper.mandibhaw.Account.LoginActivity;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;

/**
 * Send-button handler for AnimalSellViewHolder comments. Users who are logged in submit the comment,
 * and everyone else is taken to the login screen.
 */
public class AnimalSellAddCommentClickListener implements View.OnClickListener {
    public final AnimalSellViewHolder holder;
    public final Context context;
    /**
     * The adapter position at bind time. It is passed through unchanged to the post-action
     * listener once the comment has been posted.
     */
    public final int position;
    public final FeedItem post;
    /**
     * Not called directly here. It travels into submitComment and then into
     * AnimalSellCommentPostedCallback.
     */
    public final PostAdapter.OnPostActionListener listener;

    public AnimalSellAddCommentClickListener(
            AnimalSellViewHolder holder,
            Context context,
            int position,
            FeedItem post,
            PostAdapter.OnPostActionListener listener
    ) {
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.post = post;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A missing login flag counts as logged out. The typed comment is left in place when the
        // login screen opens.
        if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false))
            AnimalSellViewHolder.submitComment(holder, context, position, post, view, listener);
        else
            context.startActivity(new Intent(context, LoginActivity.class));
    }
}
