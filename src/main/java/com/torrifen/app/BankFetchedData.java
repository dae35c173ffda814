/*
 * A single shared holder for two lists of bank prices. Whatever a caller sets is what every later
 * getter returns, and both lists stay null until their setter runs.
 */
package com.torrifen.app;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

/**
 * Bank and refill prices fetched once and kept for the next bank screen.
 */
public class BankFetchedData {
    private static final BankFetchedData INSTANCE = new BankFetchedData();

    /**
     * Stored as given, as a reference; either list may be null.
     */
    private List<BankPrice> bankItems;
    private List<BankPrice> refillItems;

    public static BankFetchedData getInstance() {
        return INSTANCE;
    }

    public List<BankPrice> getBankItems() {
        return bankItems;
    }

    public void setBankItems(List<BankPrice> bankItems) {
        this.bankItems = bankItems;
    }

    public List<BankPrice> getRefillItems() {
        return refillItems;
    }

    public void setRefillItems(List<BankPrice> refillItems) {
        this.refillItems = refillItems;
    }
}
