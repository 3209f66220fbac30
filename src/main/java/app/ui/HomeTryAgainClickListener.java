/*
 * Try-again handler that routes each click to HomeActivity.reload on the stored activity, ignoring
 * the view.
 */
package app.ui;

import android.view.View;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeTryAgainClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeTryAgainClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.reload(activity);
    }

}
