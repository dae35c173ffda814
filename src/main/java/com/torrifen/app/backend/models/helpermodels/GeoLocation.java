/*
 * Holds a latitude and longitude. Unset values read as 0.0, which is a valid coordinate and not a
 * sign that the value is absent.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue's position.
 */
public class GeoLocation extends BaseModel {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
