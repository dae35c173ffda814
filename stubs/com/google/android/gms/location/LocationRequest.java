// Stand-in for Google Play services location's LocationRequest (not served here): only what the app calls.
package com.google.android.gms.location;

/**
 * How often location fixes are wanted.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
