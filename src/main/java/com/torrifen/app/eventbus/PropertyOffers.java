package com.torrifen.app.eventbus;

import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;

import java.util.List;

/**
 * The offers on the player's properties fetched for the dashboard badge.
 */
public final class PropertyOffers {
    private final List<PropertyOfferItem> offers;

    public PropertyOffers(List<PropertyOfferItem> offers) {
        this.offers = offers;
    }

    public int count() {
        return offers == null ? 0 : offers.size();
    }
}
