package app.ui;

import android.view.View;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Click handler that passes each tap to homeView.d() on the home activity.
 */
public class HomeRefreshClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeRefreshClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.homeView.d();
    }

}
