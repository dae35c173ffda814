package com.torrifen.app.backend.models.helpermodels;

/**
 * The marketplace tax, as a fraction of the sale price.
 */
public class TaxConfig extends BaseModel {
    private float tax;

    public float getTax() {
        return tax;
    }
}
