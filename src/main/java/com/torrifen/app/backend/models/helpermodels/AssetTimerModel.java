package com.torrifen.app.backend.models.helpermodels;

import java.util.Date;

/**
 * Answer to a share purchase: the price paid and the paperwork time left, in milliseconds.
 */
public class AssetTimerModel extends BaseModel {
    private String venueId;
    private long price;
    private long timeLeft;
    private long timeEnd;

    public long getPrice() {
        return price;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    /**
     * Fixes the paperwork's end time from the time left as of now.
     */
    public void setTimeEnd() {
        timeEnd = new Date().getTime() + timeLeft;
    }
}
