package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue's address: its street and the whole line to display.
 */
public class Address extends BaseModel {
    private String street;
    private String display;

    public String getStreet() {
        return street != null ? street : "";
    }

    public String getDisplay() {
        return display != null ? display : "";
    }
}
