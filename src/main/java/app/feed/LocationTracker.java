package app.feed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Gets one location fix from the network or GPS provider and hands it to the listener on the main
 * thread.
 */
public class LocationTracker implements LocationListener {
    public final Activity activity;
    public final CoordinateListener listener;

    public LocationTracker(Activity activity, CoordinateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startUpdates() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        listener.onCoordinates(location.getLatitude(), location.getLongitude());
    }
}
