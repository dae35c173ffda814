package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue category: its id, icon and "#rrggbb" colour.
 */
public class AssetCategory extends BaseModel {
    private String id;
    private IconItem icon;
    private String colour;

    public String getId() {
        return id != null ? id : "";
    }

    public IconItem getIcon() {
        return icon != null ? icon : new IconItem();
    }

    public String getColour() {
        return colour != null ? colour : "#607d8b";
    }
}
