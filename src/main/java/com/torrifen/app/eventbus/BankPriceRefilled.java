/*
 * Event object wrapping one BankPrice fixed at construction; toString embeds the price's string
 * form.
 */
package com.torrifen.app.eventbus;

import android.support.annotation.NonNull;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

public final class BankPriceRefilled {
    private final BankPrice price;

    public BankPriceRefilled(@NonNull BankPrice price) {
        this.price = price;
    }

    public BankPrice getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BankPriceRefilled{" +
                "price=" + price +
                '}';
    }
}
