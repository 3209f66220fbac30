/*
 * Callback interface that receives a single latitude and longitude pair as doubles.
 */
package app.feed;

public interface CoordinateListener {
    void onCoordinates(double lat, double lon);
}
