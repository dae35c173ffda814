// Stand-in for Google Play services location's LocationServices (not served here): only what the app calls.
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point to the fused location stand-in.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
