// Stand-in for Google Play services maps' MapView (not served here): only what the app calls. A plain
// view that owns one GoogleMap stand-in and hands it to each getMapAsync caller.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A view showing one map.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
