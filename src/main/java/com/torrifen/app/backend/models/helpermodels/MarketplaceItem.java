/*
 * Auction entry in the marketplace. It turns a relative seconds-until-end value into an absolute
 * deadline and offers three sort orders. setTimeEnd must run before getAuctionEndsIn gives a
 * meaningful countdown, because timeEnd starts at 0.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MarketplaceItem extends BaseModel {

    private boolean hasMadeBid;
    private long auctionEndsIn;
    private long numBids;
    private long sharesForSale;
    private long highestBid;
    private boolean isHighestBidder;
    private long valuation;
    private Venue venue;
    private long timeEnd;
    private Auction auction;

    public boolean isHasMadeBid() {
        return hasMadeBid;
    }

    public void setTimeEnd(){
        // Converts auctionEndsIn from seconds into a wall-clock deadline. For example, 90 seconds
        // at time T gives T + 90,000 ms.
        timeEnd = new Date().getTime() + TimeUnit.SECONDS.toMillis(auctionEndsIn);
    }

    public long getTimeEnd(){
        return timeEnd;
    }

    public long getAuctionEndsIn() {
        // Milliseconds, not seconds, left until the deadline, and negative once it has passed.
        // Thirty seconds after the example above this returns 60,000.
        return timeEnd - new Date().getTime();

    }

    public long getNumBids() {
        return numBids;
    }

    public long getSharesForSale() {
        return sharesForSale;
    }

    public long getHighestBid() {
        return highestBid;
    }

    public boolean isHighestBidder() {
        return isHighestBidder;
    }

    public long getValuation() {
        return valuation;
    }

    public Venue getVenue() {
        // A fresh default is returned when missing, and it is not stored.
        return venue != null ? venue : new Venue();
    }

    public Auction getAuction() {
        return auction != null ? auction : new Auction();
    }

    public static final Comparator<MarketplaceItem> dateComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(MarketplaceItem lhs, MarketplaceItem rhs) {
            // Sorts by auction end date, earliest first.
            return Long.valueOf(lhs.getAuction().getEndDate()).compareTo(rhs.getAuction().getEndDate());
        }
    };

    public static final Comparator<MarketplaceItem> bidComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(MarketplaceItem lhs, MarketplaceItem rhs) {
            // Items without a bid sort before items with one, because false orders before true.
            int result = Boolean.valueOf(lhs.hasMadeBid).compareTo(rhs.hasMadeBid);
            if (result != 0) {
                return result;
            }
            // Ties are broken by bid count, fewest first.
            return Long.valueOf(lhs.numBids).compareTo(rhs.numBids);
        }
    };

    public static final Comparator<MarketplaceItem> currentValuationComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(MarketplaceItem lhs, MarketplaceItem rhs) {
            // Sorts by valuation, lowest first.
            return Long.valueOf(lhs.valuation).compareTo(rhs.valuation);
        }
    };
}
