// Stand-in for Foursquare's Pilgrim SDK place notification (served by no registry); written from its callers.
package com.foursquare.pilgrim;

/**
 * A visit to a place.
 */
public class PilgrimSdkPlaceNotification {
}
