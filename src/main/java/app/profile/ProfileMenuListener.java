/*
 * Handles the profile popup menu. Item id 1 opens EditProfileFragment over the activity's content
 * with the activity's current user, and item id 2 only shows a toast.
 */
package app.profile;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.feed.StringCallback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;

public class ProfileMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileActivity activity;

    public ProfileMenuListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Set before the fragment is created so that its fields hold the shown user. The
                // fragment's own load request overwrites them when its reply arrives.
                EditProfileFragment.profileData = activity.profileUser;
                // "profile" is not "Login", so a successful save calls this callback, which
                // reloads the activity's profile, and the fragment's back button does nothing.
                EditProfileFragment dialog = new EditProfileFragment("profile", new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        ProfileActivity.reloadProfile(activity);
                    }
                });
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                // Added to the back stack, so system back pops the fragment and returns to the
                // profile screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(android.R.id.content, dialog);
                fragmentTransaction.commit();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "2", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every item, consuming the click.
        return true;
    }

}
