package com.torrifen.app.backend.models;

/**
 * Body reporting that a store purchase was consumed on the device.
 */
public class BankConsumeReport {
    private String sku;
    private String receipt;

    public BankConsumeReport(String sku, String receipt) {
        this.sku = sku;
        this.receipt = receipt;
    }
}
