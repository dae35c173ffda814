/*
 * Marketplace listing response. Its Builder sets only the end time in milliseconds and the end
 * date. Every other field keeps its default of 0 or null and appears that way in toString.
 */
package com.torrifen.app.backend.models.helpermodels;

public class MarketPlaceResponse {

    private long createdDate;
    private String fsVenueId;
    private long endDate;
    private long endsInMs;
    private String sellerPlayerId;
    private String id;

    private long shares;
    private long reservePrice;

    /**
     * Returns the stored value as given; it is not recomputed against the clock.
     */
    public final long getEndsInMs() {
        return endsInMs;
    }

    public final long getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        return "MarketPlaceResponse{" +
                "fsVenueId='" + fsVenueId + '\'' +
                ", endDate=" + endDate +
                ", endsInMs=" + endsInMs +
                ", sellerPlayerId='" + sellerPlayerId + '\'' +
                ", id='" + id + '\'' +
                ", reservePrice=" + reservePrice +
                ", shares=" + shares +
                ", createdDate=" + createdDate +
                '}';
    }

    public static class Builder {
        private final MarketPlaceResponse response;

        public Builder() {
            response = new MarketPlaceResponse();
        }

        public Builder setEndInMs(long endInMs) {
            response.endsInMs = endInMs;
            return this;
        }

        public Builder setEndDate(long endDate) {
            response.endDate = endDate;
            return this;
        }

        /**
         * Returns the single instance the builder wraps, so later setter calls still change it.
         */
        public MarketPlaceResponse build() {
            return response;
        }
    }
 }
