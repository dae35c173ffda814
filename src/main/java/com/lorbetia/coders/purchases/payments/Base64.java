package com.lorbetia.coders.purchases.payments;

/**
 * Base64 encoding of store receipts.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Encodes the bytes in standard Base64 on one line, with padding.
     */
    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
