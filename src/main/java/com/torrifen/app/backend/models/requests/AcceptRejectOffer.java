package com.torrifen.app.backend.models.requests;

/**
 * Body accepting or rejecting one offer made on the player's property.
 */
public class AcceptRejectOffer {
    private String offerId;

    public AcceptRejectOffer(String offerId) {
        this.offerId = offerId;
    }
}
