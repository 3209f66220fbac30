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
public class AuthGatedClickListener implements View.OnClickListener { // Comment gate

    public final PostAdapter.OnPostActionListener callback;
    public final PostAdapter.PostViewHolder owner;
    public final FeedItem item;
    public final int position;
    public final Context context;

    public AuthGatedClickListener(PostAdapter.PostViewHolder holder, int pos, FeedItem i, PostAdapter.OnPostActionListener cb, Context ctx) {
        owner = holder;
        position = pos;
        item = i;
        callback = cb;
        context = ctx;
    }
    @Override
    public void onClick(View v) {
        // A missing key reads as false, so a user who never logged in is sent to login.
        boolean isLoggedIn = AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false); // Check if signed in to comment
        if (isLoggedIn) {
            PostAdapter.PostViewHolder.submitComment(owner, position, item, v, callback); // Authorized: run comment submission
        } else {
            // The comment is not submitted on this path; the user has to tap again after logging
            // in.
            context.startActivity(new Intent(context, LoginActivity.class)); // Unauthorized: take them to login
        }
    }
}
