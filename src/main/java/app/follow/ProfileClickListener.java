/*
 * Opens ProfileActivity for the tapped row's user, passing the user id, name and picture URL as
 * extras under AppPrefs keys.
 */
package app.follow;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.feed.AppPrefs;

import kisan.helper.mandibhaw.Account.ProfileActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final FollowingAdapter adapter;
    public final FollowerItem followItem;

    public ProfileClickListener(FollowingAdapter adapter, FollowerItem followItem) {
        this.adapter = adapter;
        this.followItem = followItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra(AppPrefs.KEY_USER_ID, followItem.fbId);
        intent.putExtra(AppPrefs.KEY_USER_NAME, followItem.name);
        intent.putExtra(AppPrefs.KEY_PROFILE_PIC, followItem.profilePicUrl);

        // Starts from the adapter's Context with a scale-up transition that begins at offset (0,
        // 560) within the tapped view, with a starting size of 1080 by 1100 pixels.
        adapter.context.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0,
                560, 1080, 1100).toBundle());
    }


}
