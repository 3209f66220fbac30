package app.adapter;

import android.content.Intent;
import android.view.View;

import app.feed.AppPrefs;
import app.model2.NearbyUser;

import kisan.helper.mandibhaw.Account.ProfileActivity;

/**
 * Opens the profile screen of the tapped nearby user. Its id, name and picture are passed under
 * the AppPrefs keys.
 */
public class ProfileClickListener implements View.OnClickListener {
    public final NearbyUser item;
    public final int position;
    public final NearbyUsersAdapter adapter;


    public ProfileClickListener(NearbyUsersAdapter adapter, int position, NearbyUser item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is created inside ProfileActivity; open the tapped user's profile from there.
        ProfileActivity.NearbyUsersCallback.UserClickHandler listener =
                (ProfileActivity.NearbyUsersCallback.UserClickHandler) adapter.listener;
        // The cast above throws ClassCastException unless the adapter was built with a
        // UserClickHandler.
        Intent intent = new Intent(listener.this$1.this$0, ProfileActivity.class);
        intent.putExtra(AppPrefs.KEY_USER_ID, item.id);
        intent.putExtra(AppPrefs.KEY_USER_NAME, item.name);
        intent.putExtra(AppPrefs.KEY_USER_PIC, item.imageUrl);
        listener.this$1.this$0.startActivity(intent, b.j.e.b_2.a(view, 0, 560, 1080, 1100).b());
    }
}
