/*
 * Opens ProfileActivity for a nearby user. On a tap it gets the hosting Activity from the
 * adapter's listener and passes the user's id, name and picture as extras. It then starts the
 * screen with a scale-up transition.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.feed.AppPrefs;
import app.model2.NearbyUser;

import kisan.helper.mandibhaw.Account.ProfileActivity;

/**
 * Opens the profile screen of the tapped nearby user. Its id, name and picture are passed under
 * the AppPrefs keys.
 */
public class NearbyUserProfileClickListener implements View.OnClickListener {
    public final NearbyUser item;
    public final int position;
    public final NearbyUsersAdapter adapter;


    public NearbyUserProfileClickListener(NearbyUsersAdapter adapter, int position, NearbyUser item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is created inside ProfileActivity; open the tapped user's profile from there.
        Activity activity = adapter.listener.getActivity();
        Intent intent = new Intent(activity, ProfileActivity.class);
        // The extras reuse the AppPrefs key strings; for example, KEY_USER_ID is "fb_id", so the
        // receiving screen must read them under these same names.
        intent.putExtra(AppPrefs.KEY_USER_ID, item.id);
        intent.putExtra(AppPrefs.KEY_USER_NAME, item.name);
        intent.putExtra(AppPrefs.KEY_PROFILE_PIC, item.profilePic);
        // The new screen scales up from a rectangle placed relative to the tapped view. The four
        // numbers are makeScaleUpAnimation's start x, start y, width and height in pixels.
        activity.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
    }
}
