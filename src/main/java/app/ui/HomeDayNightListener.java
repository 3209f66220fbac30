/*
 * Toggle listener that only stores the home activity; this class adds no methods of its own.
 */
package app.ui;

import app.daynight.toggle.ToggleListener;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeDayNightListener implements ToggleListener {

    /**
     * Public so that tasks such as NightModeTask can reach the activity through
     * owner.activity.
     */
    public final HomeActivity activity;

    public HomeDayNightListener(HomeActivity activity) {
        this.activity = activity;
    }

}
