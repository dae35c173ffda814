package com.torrifen.app.backend.models.requests;

/**
 * Body asking for the venues around a position whose name matches the query.
 */
public class AssetsNearbyWithQuery {
    private double lat;
    private double lon;
    private String query;

    public AssetsNearbyWithQuery(double lat, double lon, String query) {
        this.lat = lat;
        this.lon = lon;
        this.query = query;
    }
}
