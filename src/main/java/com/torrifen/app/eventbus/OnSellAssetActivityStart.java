package com.torrifen.app.eventbus;

import com.torrifen.app.backend.models.helpermodels.PropertyItem;

/**
 * Asks for the sale screen of a property.
 */
public final class OnSellAssetActivityStart {

    private final PropertyItem item;

    public OnSellAssetActivityStart(PropertyItem item) {
        this.item = item;
    }

    public PropertyItem getItem() {
        return item;
    }
}
