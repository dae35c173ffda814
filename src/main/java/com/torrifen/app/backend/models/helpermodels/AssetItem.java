package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue near the player, with the shares the player owns in it (of 1000, one share is 0.1%).
 */
public class AssetItem extends BaseModel {
    private Venue venue;
    private long sharesOwned;

    public Venue getVenue() {
        return venue != null ? venue : new Venue();
    }

    public long getSharesOwned() {
        return sharesOwned;
    }
}
