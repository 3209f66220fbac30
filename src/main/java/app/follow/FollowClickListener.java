/*
 * Handles taps on the follow button in a follow-list row. For a logged-in user tapping someone
 * else's row, it flips that row's status between "0" and "1" and sends the new status through
 * FeedUtils.updateFollowStatus. A FollowResultHandler then updates the list when the response
 * arrives. Logged-out users get a toast instead.
 */
package app.follow;

import android.view.View;
import android.widget.Toast;

import app.feed.AppPrefs;
import app.feed.FeedUtils;

import kisan.helper.mandibhaw.R;

public class FollowClickListener implements View.OnClickListener {

    public final FollowingAdapter adapter;
    public final int position;
    public final FollowerItem followItem;

    public FollowClickListener(FollowingAdapter adapter, int position, FollowerItem followItem) {
        this.adapter = adapter;
        this.position = position;
        this.followItem = followItem;
    }

    @Override
    public void onClick(View view) {
        // The cast expects the adapter to have been built with FollowingFragment's
        // FollowActionHandler; that handler is how this listener reaches the fragment's activity
        // and list.
        FollowingFragment.FollowActionHandler handler = (FollowingFragment.FollowActionHandler) adapter.clickListener;
        if (view.getId() == R.id.follow_btn) {
            if (AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false)) {
                // the signed-in user cannot follow themselves
                if (!followItem.fbId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""))) {
                    FollowingFragment fragment = handler.getFragment();
                    // Status "0" becomes "1" and any other value becomes "0", so each tap toggles
                    // the row.
                    String newStatus = "0";
                    if (followItem.followStatus.equals("0")) {
                        newStatus = "1";
                    }
                    // The row is not changed here; FollowResultHandler applies newStatus at the
                    // captured position once a response comes back.
                    FeedUtils.updateFollowStatus(fragment.activity, AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""),
                            followItem.fbId, newStatus, new FollowResultHandler(fragment, followItem, newStatus, position));
                }
            } else {
                Toast.makeText(handler.getFragment().activity, "Please login in to app", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
