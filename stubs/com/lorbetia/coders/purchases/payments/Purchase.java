// Stand-in for the store billing helper's purchase record; only the stand-in IabHelper creates one.
package com.lorbetia.coders.purchases.payments;

/**
 * A paid purchase: its SKU, the store's original JSON receipt and the receipt's signature.
 */
public class Purchase {
    private final String sku;
    private final String originalJson;
    private final String signature;

    Purchase(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
