// Stand-in for Google Play services location's LocationCallback (not served here): only what the app calls.
package com.google.android.gms.location;

/**
 * Receives location fixes.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
