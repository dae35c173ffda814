// Stand-in for Google Play services maps' MapStyleOptions (not served here): only what the app calls.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

/**
 * A map style from a JSON resource; the plain map stand-in draws no style, so only its presence
 * is checked.
 */
public final class MapStyleOptions {

    private MapStyleOptions() {
    }

    /**
     * Throws Resources.NotFoundException when the resource is missing.
     */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) throws Resources.NotFoundException {
        context.getResources().getResourceName(resourceId);
        return new MapStyleOptions();
    }
}
