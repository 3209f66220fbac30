/*
 * Stores the home activity given at construction in a public final field, so it never changes for
 * this listener.
 */
package app.ui;

import app.adapter.NavAdapter;

import kisan.helper.mandibhaw.HomeActivity;

/**
 * Nav tab listener that holds the home activity and overrides no methods itself.
 */
public class HomeNavTabListener implements NavAdapter.NavTabListener {

    public final HomeActivity activity;

    public HomeNavTabListener(HomeActivity activity) {
        this.activity = activity;
    }

}
