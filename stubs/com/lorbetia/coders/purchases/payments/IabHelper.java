// Stand-in for the store billing helper (IabHelper), which binds to the store's billing service. No billing
// service exists here: setup succeeds, the inventory holds the store's details of each asked SKU that it lists and
// no owned purchase, and a purchase answers unpaid. Only a test's own call to letNextPurchaseSucceed makes the next
// purchase succeed.
package com.lorbetia.coders.purchases.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Billing helper that answers every call on the main thread, as the store's service connection would.
 */
public class IabHelper {
    /**
     * The store's listing: each SKU the game sells, with its price.
     */
    private static final Map<String, String> LISTING = Map.of(
            "com.torrifen.tycoon.coinbundle1", "$0.99", "com.torrifen.tycoon.coinbundle2", "$3.99",
            "com.torrifen.tycoon.coinbundle3", "$7.99", "com.torrifen.tycoon.coinbundle4", "$14.99",
            "com.torrifen.tycoon.doubleoffer", "$0.99");

    private static String nextPaidSignature;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ownedReceipts = new HashSet<>();

    public IabHelper(Context context, String publicKey) {
    }

    /**
     * Lets the next purchase flow succeed with a receipt carrying this signature; tests call it before buying.
     */
    public static void letNextPurchaseSucceed(String signature) {
        nextPaidSignature = signature;
    }

    public void startSetup(Context context, final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : skus) {
            if (querySkuDetails && LISTING.containsKey(sku)) {
                inventory.addSkuDetails(sku, new SkuDetails(LISTING.get(sku)));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String payload) {
        final String signature = nextPaidSignature;
        nextPaidSignature = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signature == null) {
                    listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable: no payment was taken"), null);
                    return;
                }
                String receipt = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + UUID.randomUUID()
                        + "\",\"developerPayload\":\"" + payload + "\"}";
                ownedReceipts.add(receipt);
                listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku, receipt, signature));
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ownedReceipts.remove(purchase.getOriginalJson())) {
                    listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
                } else {
                    listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
                }
            }
        });
    }

    /**
     * The stand-in store answers without an activity, so no activity result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Told when setup has finished.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Told when a store query has finished.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * Told when a purchase flow has finished; the purchase is null unless it was paid.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Told when a consumption has finished.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
