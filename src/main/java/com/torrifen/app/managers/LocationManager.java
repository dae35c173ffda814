/*
 * Shares device location updates from the fused location client as an RxJava stream, relays
 * location-permission results, and offers static helpers to check and request
 * ACCESS_FINE_LOCATION. location() exposes a BehaviorSubject, so a new subscriber immediately
 * receives the last fix. A subscriber counter starts updates on the first subscription and removes
 * them when the last subscription is disposed. Each non-null fix is written to AppPreferences as
 * "lat,lng" before it is emitted. Permission results reach subscribers only through
 * setPermissionGranted.
 */
package com.torrifen.app.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.enums.PrefsKeys;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocationManager {

    private static final String TAG = "LocationManager";
    /**
     * A PublishSubject does not replay, so a subscriber misses any permission result sent before
     * it subscribed.
     */
    private final PublishSubject<Boolean> permissionSubject = PublishSubject.create();

    public static boolean permissionGranted(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(@NonNull Activity context, int requestCode) {
        ActivityCompat.requestPermissions(context, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, requestCode);
    }

    /**
     * Finds ACCESS_FINE_LOCATION in the arrays from a permission-result callback and checks the
     * grant at the same index. For example, permissions [CAMERA, FINE] with results [GRANTED,
     * DENIED] give index 1 and return false. If the permission is absent, the method returns
     * false.
     */
    public static boolean permissionGranted(@NonNull String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[ i ])) {
                // The bounds check keeps a shorter grantResults array from throwing
                // ArrayIndexOutOfBoundsException.
                return 0 <= i && i < grantResults.length && grantResults[ i ] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private final FusedLocationProviderClient locationClient;
    private final LocationCallback locationCallback;
    private final Subject<Location> subject = BehaviorSubject.create();
    /**
     * Counts active subscriptions to location(), so a single stream of updates from the client
     * serves all of them.
     */
    private final AtomicInteger numberOfSubscribers = new AtomicInteger(0);

    @Inject
    public LocationManager(@NonNull FusedLocationProviderClient locationClient) {
        this.locationClient = locationClient;
        // The callback is created once and kept, because removeLocationUpdates must receive the
        // same instance that was registered.
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                final Location location = locationResult.getLastLocation();
                if (location != null) {
                // A fix at 52.1 latitude and 21.0 longitude is stored as "52.1,21.0".
                final StringBuilder sb = new StringBuilder()
                        .append(location.getLatitude()).append(",").append(location.getLongitude());
                AppPreferences.putString(PrefsKeys.PLAYER_LOCATION, sb.toString());
                }
                // A null location is still passed on, and onLocationResult drops it.
                LocationManager.this.onLocationResult(location);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                LocationManager.this.onLocationAvailability(locationAvailability);
            }
        };
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public Observable<Location> location() {
        // Each call wraps the same subject, and the subscribe and dispose hooks keep the shared
        // counter in step with live subscriptions.
        return this.subject
                .doOnSubscribe(this::onLocationSubscribe)
                .doOnDispose(this::onLocationDispose);
    }

    public Observable<Boolean> locationPermission() {
        return permissionSubject;
    }

    public void setPermissionGranted(boolean isGranted) {
        permissionSubject.onNext(isGranted);
    }

    final void onLocationSubscribe(Disposable disposable) {
        Log.d(TAG, "onLocationSubscribe() called with: disposable = [" + disposable + "]" + Thread.currentThread().toString());
        // only the first subscriber starts the location updates
        if (numberOfSubscribers.getAndIncrement() != 0) {
            return;
        }
        LocationRequest request = new LocationRequest();
        request.setInterval(300000); // 5min
        request.setFastestInterval(60000); // 1min
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        Log.d(TAG, "onLocationSubscribe: requesting location updates");
        // A null looper delivers callbacks on the calling thread, which therefore needs a Looper.
        this.locationClient.requestLocationUpdates(request, locationCallback, null);
    }

    final void onLocationDispose() {
        Log.d(TAG, "onLocationDispose() called");
        // the last subscriber stops the location updates
        if (numberOfSubscribers.decrementAndGet() != 0) {
            return;
        }
        Log.d(TAG, "onLocationDispose: removing location updates");
        this.locationClient.removeLocationUpdates(locationCallback);
    }

    private void onLocationResult(Location location) {
        Log.d(TAG, "onLocationResult() called with: location = [" + location + "]");
        if (location == null) {
            Log.d(TAG, "onLocationResult: location == null");
            return;
        }
        this.subject.onNext(location);
    }

    private void onLocationAvailability(LocationAvailability locationAvailability) {
        Log.d(TAG, "onLocationAvailability() called with: locationAvailability = [" + locationAvailability + "]");
    }
}
