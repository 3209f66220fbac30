/*
 * Sends every click to HomeActivity.reload with the stored activity, whatever view was clicked.
 */
package app.ui;

import android.view.View;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeReloadClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeReloadClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.reload(activity);
    }

}
