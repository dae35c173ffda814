package com.torrifen.app.backend.models.helpermodels;

/**
 * The player and, for a venue's video, the venue a rewarded video is requested for.
 */
public class AdRequestPayload {
    private String playerId;
    private String venueId;

    public AdRequestPayload(String playerId, String venueId) {
        this.playerId = playerId;
        this.venueId = venueId;
    }
}
