package com.torrifen.app.backend.models.helpermodels;

/**
 * A property's auction on the marketplace, if it is on it: shares offered, highest bid, number
 * of bids and end time in milliseconds.
 */
public class PortfolioMarketplace extends BaseModel {
    private boolean onMarketplace;
    private long shares;
    private long highestBid;
    private long numBids;
    private long auctionEnds;

    public boolean isOnMarketplace() {
        return onMarketplace;
    }

    public long getShares() {
        return shares;
    }

    public long getHighestBid() {
        return highestBid;
    }

    public long getNumBids() {
        return numBids;
    }

    public long getAuctionEnds() {
        return auctionEnds;
    }
}
