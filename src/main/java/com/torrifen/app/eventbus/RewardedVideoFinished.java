package com.torrifen.app.eventbus;

/**
 * A rewarded video watched to the end for a venue.
 */
public final class RewardedVideoFinished {
    private final String venueId;

    public RewardedVideoFinished(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueId() {
        return venueId;
    }
}
