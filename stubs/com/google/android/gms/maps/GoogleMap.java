// Stand-in for Google Play services maps' GoogleMap (not served here): only what the app calls. It draws
// nothing; it records the camera position and the markers so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its camera position, markers and click listener.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return style != null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * The markers added so far (the stand-in's record of what the map shows).
     */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /**
     * Delivers a tap on the map at a position, as a person's tap would.
     */
    public void click(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * Told of taps on the map.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
