package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kisan.helper.mandibhaw.Account.LoginActivity;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;

/**
 * Send-button handler for SellPostViewHolder comments. Users who are logged in submit the comment,
 * and everyone else is taken to the login screen.
 */
public class LoginGuardClickListener implements View.OnClickListener {
    public final SellPostViewHolder controller;
    public final Context context;
    public final int position;
    public final FeedItem post;
    public final PostAdapter.OnPostActionListener listener;

    public LoginGuardClickListener(
            SellPostViewHolder controller,
            Context context,
            int position,
            FeedItem post,
            PostAdapter.OnPostActionListener listener
    ) {
        this.controller = controller;
        this.context = context;
        this.position = position;
        this.post = post;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A missing login flag counts as logged out. The typed comment is left in place when the
        // login screen opens.
        if (AppPrefs.prefs.getBoolean(AppPrefs.isLoggedIn, false))
            SellPostViewHolder.submitComment(controller, context, position, post, view, listener);
        else
            context.startActivity(new Intent(context, LoginActivity.class));
    }
}
