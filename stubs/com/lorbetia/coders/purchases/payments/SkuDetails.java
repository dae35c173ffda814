// Stand-in for the store billing helper's product details, as the stand-in store lists them.
package com.lorbetia.coders.purchases.payments;

/**
 * Store details of one product.
 */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
