// Stand-in for Google Play services maps' MarkerOptions (not served here): only what the app calls.
package com.google.android.gms.maps.model;

/**
 * A marker to put on the map: its title.
 */
public final class MarkerOptions {

    private String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
