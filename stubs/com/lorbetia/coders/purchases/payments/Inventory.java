// Stand-in for the store billing helper's inventory; the stand-in store fills in the details of the SKUs it lists
// and no owned purchases.
package com.lorbetia.coders.purchases.payments;

import java.util.HashMap;
import java.util.Map;

/**
 * Owned purchases and product details that a store query returned.
 */
public class Inventory {
    private final Map<String, SkuDetails> details = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasDetails(String sku) {
        return details.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    void addSkuDetails(String sku, SkuDetails skuDetails) {
        details.put(sku, skuDetails);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public void erasePurchase(String sku) {
        purchases.remove(sku);
    }
}
