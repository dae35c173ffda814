/*
 * Describes one purchasable upgrade and normalises its fields on read. Strings pass through
 * Utilities.safe. The two colour getters fall back to black when the stored value is empty.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.Utilities;

public class UpgradeItem extends BaseModel {
    private String name;
    private long bonus;
    private String icon;
    private float priceFactor;
    private String id;
    private String colour;
    private String normal;
    private String textColour;

    public String getName() {
        return Utilities.safe(name);
    }

    public long getBonus() {
        return bonus;
    }

    public String getIcon() {
        return Utilities.safe(icon);
    }

    public float getPriceFactor() {
        return priceFactor;
    }

    public String getId() {
        return Utilities.safe(id);
    }

    public String getColour() {
        // An empty or missing colour yields "#000000", so callers always receive some colour
        // string to parse.
        return Utilities.isEmpty(colour) ? "#000000" : colour;
    }

    public String getNormal() {
        return Utilities.safe(normal);
    }

    public String getTextColour() {
        // Uses the same black fallback as getColour, so text and background can both be black when
        // neither is set.
        return Utilities.isEmpty(textColour) ? "#000000" : textColour;
    }

    public void setName(String name) {
        this.name = name;
    }
}
