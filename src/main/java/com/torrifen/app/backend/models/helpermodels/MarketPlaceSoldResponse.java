package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer to selling shares to the bank: the shares sold and the cash they brought.
 */
public class MarketPlaceSoldResponse extends BaseModel {
    private long shares;
    private long amount;

    public long getAmount() {
        return amount;
    }
}
