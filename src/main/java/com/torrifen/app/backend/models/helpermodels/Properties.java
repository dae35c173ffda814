/*
 * Wraps a portfolio's list of PropertyItem entries. A null list is read as a new empty list, which
 * is not stored back.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's portfolio.
 */
public class Properties extends BaseModel {
    private List<PropertyItem> properties;

    public List<PropertyItem> getProperties() {
        return properties != null ? properties : new ArrayList<PropertyItem>();
    }
}
