/*
 * Drives a nearby-user row's follow button. Each tap sends the stored user id, the row user's id
 * and a "1" or "0" flag through FeedUtils.updateFollowStatus. The response callback then flips the
 * label and re-enables the button. The label is the only record of follow state here, so the next
 * tap sends the opposite flag. AppPrefs.prefs is read directly, so AppPrefs.getPref or putString
 * must already have run in the process.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.NearbyUser;

import kisan.helper.mandibhaw.R;

/**
 * Toggles follow state for one nearby user. The button's current label decides whether a follow or
 * an unfollow request is sent.
 */
public class NearbyUserFollowClickListener implements View.OnClickListener {
    /**
     * These are the row views captured at construction. Both response callbacks write to this
     * holder's button.
     */
    public final NearbyUsersAdapter.NearbyUserViewHolder holder;
    public final NearbyUser item;
    public final NearbyUsersAdapter adapter;


    public NearbyUserFollowClickListener(NearbyUsersAdapter adapter, NearbyUsersAdapter.NearbyUserViewHolder holder, NearbyUser nearbyUser) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = nearbyUser;
    }

    @Override
    public void onClick(View view) {
        // The button stays unclickable until onResponse runs, so repeated taps cannot queue a
        // second request while one is pending.
        holder.followButton.setClickable(false);
        // Compared with the localized follow_now text. Any other label, including "following",
        // sends an unfollow.
        if (holder.followButton.getText().equals(
                adapter
                        .context
                        .getString(R.string.follow_now)
                )
        ) {
            // "1" requests a follow. The stored user id falls back to "" when none is saved.
            FeedUtils.updateFollowStatus(adapter.context,
                    AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""),
                    item.id,
                    "1",
                    new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            // After the label reads following, the next tap no longer matches
                            // follow_now and takes the unfollow branch.
                            holder.followButton.setText(adapter.context.getString(R.string.following));
                            holder.followButton.setClickable(true);

                        }
                    });
        } else {
            // "0" requests an unfollow.
            FeedUtils.updateFollowStatus(adapter.context,
                    AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, ""),
                    item.id,
                    "0",
                    new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            // Restoring follow_now makes the next tap match the first branch and
                            // send "1" again.
                            holder.followButton.setText(adapter.context.getString(R.string.follow_now));
                            holder.followButton.setClickable(true);
                        }
                    });
        }
    }
}
