package app.ui;

import app.adapter.NavAdapter;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Nav tab listener that holds the home activity and overrides no methods itself.
 */
public class HomeAdapterListener implements NavAdapter.NavTabListener {

    public final HomeActivity activity;

    public HomeAdapterListener(HomeActivity activity) {
        this.activity = activity;
    }

}
