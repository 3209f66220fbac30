package app.ui;

import app.daynight.toggle.ToggleListener;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeCallback implements ToggleListener {

    /**
     * Public so that tasks such as DelayedDialogTask can reach the activity through
     * owner.activity.
     */
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity) {
        this.activity = activity;
    }

}
