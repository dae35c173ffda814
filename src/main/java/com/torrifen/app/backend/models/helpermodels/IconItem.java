package com.torrifen.app.backend.models.helpermodels;

/**
 * A category icon, given by its full URL.
 */
public class IconItem extends BaseModel {
    private String fullUrl;

    public String getFullUrl() {
        return fullUrl;
    }
}
