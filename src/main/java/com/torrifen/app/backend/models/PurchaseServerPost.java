package com.torrifen.app.backend.models;

import com.lorbetia.coders.purchases.payments.Purchase;

/**
 * Body sending a store purchase to the game server: its SKU and the Base64 receipt. The purchase
 * itself stays on the device, so the body is plain JSON.
 */
public class PurchaseServerPost {
    private transient Purchase purchase;
    private String sku;
    private String receipt;

    public PurchaseServerPost(Purchase purchase, String receipt) {
        this.purchase = purchase;
        this.sku = purchase.getSku();
        this.receipt = receipt;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getSku() {
        return sku;
    }
}
