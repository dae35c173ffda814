package com.torrifen.app.backend.models.helpermodels;

/**
 * A marketplace auction: its id and end time in milliseconds.
 */
public class Auction extends BaseModel {
    private long id;
    private long endDate;

    public long getId() {
        return id;
    }

    public long getEndDate() {
        return endDate;
    }
}
