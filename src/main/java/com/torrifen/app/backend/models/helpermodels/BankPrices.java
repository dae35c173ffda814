/*
 * Wraps the bank's list of prices; a missing list reads as a new empty list.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank's price list.
 */
public class BankPrices extends BaseModel {
    private List<BankPrice> prices;

    public List<BankPrice> getPrices() {
        return prices != null ? prices : new ArrayList<BankPrice>();
    }
}
