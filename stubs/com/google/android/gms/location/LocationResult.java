// Stand-in for Google Play services location's LocationResult (not served here): only what the app calls.
package com.google.android.gms.location;

import android.location.Location;

/**
 * One delivered location fix.
 */
public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
