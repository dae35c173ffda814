package com.torrifen.app.backend.models.helpermodels;

/**
 * One of the player's venues that an upgrade can go to, with the upgrade's price in coins there.
 */
public class UpgradeDetailsItem extends BaseModel {
    private String venueName;
    private String fsVenueId;
    private String category;
    private long price;

    public String getVenueName() {
        return venueName != null ? venueName : "";
    }

    public String getFsVenueId() {
        return fsVenueId != null ? fsVenueId : "";
    }

    public String getCategory() {
        return category != null ? category : "";
    }

    public long getPrice() {
        return price;
    }
}
