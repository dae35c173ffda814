// Stand-in for Google Play services maps' CameraPosition (not served here): only what the app calls.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks and how close.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
