/*
 * Once FeedUtils.enableLocation reports back, starts the fragment's tracker, which must already
 * exist, and shows a loading indicator that LocationUpdateCallback hides.
 */
package app.profile;

import app.feed.BooleanCallback;
import app.feed.FeedUtils;

public class LocationPermissionCallback implements BooleanCallback {
    public final EditProfileFragment fragment;

    public LocationPermissionCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        fragment.locationTracker.start();
        FeedUtils.showLoading(fragment.activity, true);
    }
}
