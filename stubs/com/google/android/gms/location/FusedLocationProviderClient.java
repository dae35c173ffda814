// Stand-in for Google Play services location's FusedLocationProviderClient (not served here): only what the
// app calls. It hands on the fixes of the platform's LocationManager (GPS provider), the last known one
// first.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Location updates taken from the platform's LocationManager.
 */
public class FusedLocationProviderClient {

    private final LocationManager platform;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        platform = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(location));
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
        };
        listeners.put(callback, listener);
        // Only the GPS provider is asked, with a minimum distance of 0 and only the request's
        // interval; the request's priority and fastest interval are dropped, whereas the real
        // fused client weighs them across providers.
        platform.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, listener,
                looper != null ? looper : Looper.getMainLooper());
        // The cached fix is handed to the callback directly on the calling thread, before this
        // method returns, not through the looper, which is the only way the real client delivers
        // results.
        Location last = platform.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            callback.onLocationResult(new LocationResult(last));
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            platform.removeUpdates(listener);
        }
    }
}
