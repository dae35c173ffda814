// Stand-in for Google Play services maps' GoogleMapOptions (not served here): only what the app calls.
package com.google.android.gms.maps;

/**
 * Options of a map; the plain stand-in draws nothing, so it ignores them.
 */
public final class GoogleMapOptions {

    public GoogleMapOptions liteMode(boolean enabled) {
        return this;
    }

    public GoogleMapOptions mapType(int type) {
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        return this;
    }
}
