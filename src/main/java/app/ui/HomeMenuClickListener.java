/*
 * Click handler for the home menu button. Each tap opens navDrawer from the start edge, which is
 * the left side in left-to-right layouts and the right side in right-to-left ones.
 */
package app.ui;

import android.view.View;

import androidx.core.view.GravityCompat;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Click handler that opens the home activity's navigation drawer on each tap.
 */
public class HomeMenuClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navDrawer.openDrawer(GravityCompat.START);
    }

}
