/*
 * Answer handler for MainActivity's location-enabled check; whatever the answer, it starts the
 * activity's location tracker.
 */
package app.ui;

import app.feed.BooleanCallback;

import kisan.helper.mandibhaw.MainActivity;

public class LocationEnabledCallback implements BooleanCallback {

    private final MainActivity activity;

    public LocationEnabledCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean canContinue) {
        // Calls locationTracker.start() whether canContinue is true or false.
        activity.locationTracker.start();
    }

}
