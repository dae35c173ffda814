// Stand-in for Google Play services maps' OnMapReadyCallback (not served here): only what the app calls.
package com.google.android.gms.maps;

/**
 * Receives the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
