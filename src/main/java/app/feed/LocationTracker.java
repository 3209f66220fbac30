/*
 * Registers for location updates from every enabled provider on the main looper, reports only the
 * first fix's latitude and longitude to the CoordinateListener, and then unregisters itself. The
 * located flag is the only state, and it turns any later callback into a no-op. start() is the
 * single entry point, and nothing resets the flag once a fix has been reported.
 */
package app.feed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Gets one location fix from the device's LocationManager and hands it to the listener. start()
 * asks every enabled provider; the first fix wins and ends the requests. Without the location
 * permission no fix comes.
 */
public class LocationTracker implements LocationListener {
    public final LocationManager locationManager;
    public final CoordinateListener listener;
    /**
     * Set by the first delivered fix and never cleared.
     */
    private boolean located;

    public LocationTracker(Context context, CoordinateListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public void start() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                // A minimum time and distance of zero ask for a fix as soon as any provider has
                // one. Using the main looper delivers these callbacks on the UI thread, so the
                // located check and set in onLocationChanged run on that one thread.
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // not granted: no fix
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // a second provider's fix may already be on its way
        if (located) {
            return;
        }
        located = true;
        // One removeUpdates call drops this listener from every provider it was registered with,
        // so no further fixes come from the other providers.
        locationManager.removeUpdates(this);
        listener.onCoordinates(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
