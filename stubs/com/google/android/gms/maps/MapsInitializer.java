// Stand-in for Google Play services maps' MapsInitializer (not served here): only what the app calls.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Nothing to set up for the plain map stand-in.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
