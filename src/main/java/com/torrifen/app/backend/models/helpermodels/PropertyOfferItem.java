/*
 * Describes an incoming share offer: ids, buyer, share count and price, plus a PropertyItem that
 * the only setter can attach after parsing. The string getters turn null into empty strings.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * An offer another player made for shares (of 1000) of one of the player's properties.
 */
public class PropertyOfferItem extends BaseModel {
    private String id;
    private String assetId;
    private String buyerName;
    private long shares;
    private long amount;
    private PropertyItem propertyItem;

    public String getId() {
        return id != null ? id : "";
    }

    public String getAssetId() {
        return assetId != null ? assetId : "";
    }

    public String getBuyerName() {
        return buyerName != null ? buyerName : "";
    }

    public long getShares() {
        return shares;
    }

    public long getAmount() {
        return amount;
    }

    public PropertyItem getPropertyItem() {
        // Until a non-null item is set, each call returns a new empty PropertyItem, so changes
        // made to it are lost.
        return propertyItem != null ? propertyItem : new PropertyItem();
    }

    public void setPropertyItem(PropertyItem propertyItem) {
        this.propertyItem = propertyItem;
    }
}
