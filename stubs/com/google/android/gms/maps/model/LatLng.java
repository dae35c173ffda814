// Stand-in for Google Play services maps' LatLng (not served here): only what the app calls.
package com.google.android.gms.maps.model;

/**
 * A position in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
