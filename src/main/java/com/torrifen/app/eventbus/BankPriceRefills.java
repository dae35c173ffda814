/*
 * Event object carrying a list of BankPrice values, returned as-is by getPrices.
 */
package com.torrifen.app.eventbus;

import android.support.annotation.NonNull;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

public final class BankPriceRefills {
    private final List<BankPrice> prices;

    public BankPriceRefills(@NonNull List<BankPrice> prices) {
        // The list is stored by reference, so changes the sender makes afterwards show through
        // getPrices.
        this.prices = prices;
    }

    public List<BankPrice> getPrices() {
        return prices;
    }

    @Override
    public String toString() {
        return "BankPriceRefills{" +
                "prices=" + prices +
                '}';
    }
}
