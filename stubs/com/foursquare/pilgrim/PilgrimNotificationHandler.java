// Stand-in for Foursquare's Pilgrim SDK notification handler (served by no registry); written from its callers.
package com.foursquare.pilgrim;

import android.content.Context;

/**
 * Receives the places the device visits.
 */
public abstract class PilgrimNotificationHandler {

    public abstract void handlePlaceNotification(Context context, PilgrimSdkPlaceNotification placeNotification);
}
