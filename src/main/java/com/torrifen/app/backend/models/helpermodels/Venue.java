/*
 * Models a purchasable venue with an id, name, address, category and position. Every getter puts
 * an empty string or a new empty object in place of a missing value.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * A real-world place that can be bought in shares.
 */
public class Venue extends BaseModel {
    private String id;
    private String name;
    private Address address;
    private AssetCategory category;
    private GeoLocation geoLocation;

    public String getId() {
        return id != null ? id : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public Address getAddress() {
        return address != null ? address : new Address();
    }

    public AssetCategory getCategory() {
        return category != null ? category : new AssetCategory();
    }

    public GeoLocation getGeoLocation() {
        // A missing position becomes latitude 0 and longitude 0, which callers cannot tell apart
        // from a real point.
        return geoLocation != null ? geoLocation : new GeoLocation();
    }
}
