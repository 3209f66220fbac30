/*
 * Stores a received position and then moves on. Latitude and longitude are saved as strings in
 * AppPrefs, and an address looked up by FeedUtils.getAddress from the same coordinates is saved as
 * well. MainActivity.checkGpsAndLaunch is called only after all three writes, so the launch check
 * comes after the values are stored.
 */
package app.ui;

import app.feed.AppPrefs;
import app.feed.CoordinateListener;
import app.feed.FeedUtils;

import kisan.helper.mandibhaw.MainActivity;

public class MainLocationListener implements CoordinateListener {

    private final MainActivity activity;

    public MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoordinates(double lat, double lon) {
        AppPrefs.putString(
                activity,
                AppPrefs.KEY_LATITUDE,
                String.valueOf(lat)
        );
        AppPrefs.putString(
                activity,
                AppPrefs.KEY_LONGITUDE,
                String.valueOf(lon)
        );
        AppPrefs.putString(
                activity,
                AppPrefs.KEY_ADDRESS,
                FeedUtils.getAddress(
                    activity,
                    false,
                "" + lat,
                "" + lon
        )
        );
        MainActivity.checkGpsAndLaunch(activity);
    }

}
