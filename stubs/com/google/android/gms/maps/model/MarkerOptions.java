// Stand-in for Google Play services maps' MarkerOptions (not served here): only what the app calls.
package com.google.android.gms.maps.model;

/**
 * A marker to put on the map: its position and title.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
