/*
 * Handles each location fix for EditProfileFragment. It hides the loading indicator, stores the
 * latitude, the longitude and the looked-up address in prefs, where the save request reads them,
 * and shows the address in the locality field.
 */
package app.profile;

import app.feed.AppPrefs;
import app.feed.CoordinateListener;
import app.feed.FeedUtils;

public class LocationUpdateCallback implements CoordinateListener {
    public final EditProfileFragment fragment;

    public LocationUpdateCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoordinates(double latitude, double longitude) {
        FeedUtils.hideLoading();
        // Coordinates are stored as Double text, e.g. 12.5 is stored as "12.5".
        AppPrefs.putString(fragment.activity, AppPrefs.KEY_LATITUDE, String.valueOf(latitude));
        AppPrefs.putString(fragment.activity, AppPrefs.KEY_LONGITUDE, String.valueOf(longitude));
        AppPrefs.putString(fragment.activity, AppPrefs.KEY_ADDRESS, FeedUtils.getAddress(
                fragment.activity,
                false,
                String.valueOf(latitude),
                String.valueOf(longitude)
        ));
        fragment.localityText.setText(
                FeedUtils.getAddress(
                        fragment.activity,
                        false,
                        String.valueOf(latitude), String.valueOf(longitude)
                )
        );
    }
}
