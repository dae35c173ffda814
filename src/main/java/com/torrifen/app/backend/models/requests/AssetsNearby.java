package com.torrifen.app.backend.models.requests;

/**
 * Body asking for the venues around a position.
 */
public class AssetsNearby {
    private double lat;
    private double lon;

    public AssetsNearby(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
