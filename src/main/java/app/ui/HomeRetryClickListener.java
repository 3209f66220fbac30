/*
 * Retry button handler that passes each click to HomeActivity.reload for the stored activity and
 * ignores the view.
 */
package app.ui;

import android.view.View;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeRetryClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeRetryClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.reload(activity);
    }

}
