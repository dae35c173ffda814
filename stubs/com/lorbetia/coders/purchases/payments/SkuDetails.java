// Stand-in for the store billing helper's product details; the stand-in store lists none.
package com.lorbetia.coders.purchases.payments;

/**
 * Store details of one product.
 */
public class SkuDetails {
    private String price;

    public String getPrice() {
        return price;
    }
}
