/*
 * Wraps an InAppPurchase so that only one billing operation reaches the delegate at a time. Calls
 * that arrive while another is active are queued by re-posting them on a Handler. A single
 * AtomicBoolean acts as the lock: setUp frees it on success, and each operation claims it with
 * compareAndSet and frees it from its completion callback. A call that cannot claim it retries
 * after delayMillis until its attempt count reaches maxAttempts. Setup must succeed before any
 * other operation can reach the delegate, and unBindService cancels retries that are still
 * waiting.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.lorbetia.coders.purchases.InAppPurchase;
import com.lorbetia.coders.purchases.payments.IabHelper;
import com.lorbetia.coders.purchases.payments.IabResult;
import com.lorbetia.coders.purchases.payments.Inventory;
import com.lorbetia.coders.purchases.payments.Purchase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InAppPurchaseRetry {

    private final InAppPurchase delegate;
    private final Handler handler;
    // Stays true until setup succeeds; afterwards true only while a billing operation runs.
    private final AtomicBoolean billingInProgress = new AtomicBoolean(true);
    /**
     * Number of delayed retries allowed after the first try, so a call makes at most maxAttempts +
     * 1 tries in total.
     */
    private final int maxAttempts;
    private final int delayMillis;

    /**
     * Package-private so a caller can supply its own Handler, which decides the thread that
     * retries run on.
     */
    InAppPurchaseRetry(@NonNull InAppPurchase delegate,
                       @NonNull Handler handler,
                       int delayMillis,
                       int maxAttempts) {
        this.delegate = delegate;
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.maxAttempts = maxAttempts;
    }

    public InAppPurchaseRetry(@NonNull InAppPurchase delegate, int delayMillis, int maxAttempts) {
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one, and retries then run on that thread.
        this(delegate, new Handler(), delayMillis, maxAttempts);
    }

    /**
     * Calls {@link InAppPurchase#setUp} on behalf of delegate and marks billing as available once
     * setup succeeds.
     */
    public void setUp(@NonNull final Context context, @NonNull final InAppPurchase.Callback<IabResult> callback) {
        delegate.setUp(context, new InAppPurchase.Callback<IabResult>() {
            @Override
            public void onSuccess(IabResult iabResult) {
                onBillingOperationDone("setup");
                callback.onSuccess(iabResult);
            }

            @Override
            public void onError(Exception e) {
                // A failed setup does not free the flag, so later operations can only retry and
                // then give up.
                callback.onError(e);
            }
        });
    }

    /**
     * Calls {@link InAppPurchase#getAllPurchases} on behalf of delegate, retrying after a delay
     * while billing is busy or not set up.
     * @param skus list of SKUs to query purchases for
     * @param listener query purchases callback.
     */
    public void getAllPurchases(@NonNull final List<String> skus,
                                @NonNull final IabHelper.QueryInventoryFinishedListener listener) {
        retryGetAllPurchases(skus, listener, 0, maxAttempts);
    }

    void retryGetAllPurchases(@NonNull final List<String> skus,
                                      @NonNull final IabHelper.QueryInventoryFinishedListener listener,
                                      final int attempt,
                                      final int maxAttempts) {
        // Claims the flag only if it is free; while setup has not succeeded or another operation
        // runs, this fails and the call is retried instead.
        if (billingInProgress.compareAndSet(false, true)) {
            delegate.getAllPurchases(skus, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    // Freed before forwarding, so a billing call made from inside the listener can
                    // claim the flag at once.
                    onBillingOperationDone("get");
                    listener.onQueryInventoryFinished(result, inventory);
                }
            });
        } else if (attempt < maxAttempts) {
            // With maxAttempts 3 and delayMillis 500, tries run at about 0, 500, 1000 and 1500 ms;
            // if the flag is still held at attempt 3, the request is dropped and the listener is
            // never called.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryGetAllPurchases(skus, listener, attempt + 1, maxAttempts);
                }
            }, delayMillis);
        }
    }

    /**
     * Calls {@link InAppPurchase#makePurchase} on behalf of delegate, retrying after a delay
     * while billing is busy.
     *
     * @return what the delegate returned when billing was available, false if billing is not set up,
     *         true otherwise.
     */
    public boolean makePurchase(@NonNull final Activity activity,
                                @NonNull final String sku,
                                @NonNull final IabHelper.OnIabPurchaseFinishedListener listener) {
        return retryMakePurchase(activity, sku, listener, 0, maxAttempts);
    }

    boolean retryMakePurchase(@NonNull final Activity activity,
                              @NonNull final String sku,
                              @NonNull final IabHelper.OnIabPurchaseFinishedListener listener,
                              final int attempt,
                              final int maxAttempts) {
        // The delegate's return value is passed straight back only when this claim succeeds.
        if (billingInProgress.compareAndSet(false, true)) {
            return delegate.makePurchase(activity, sku, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info) {
                    onBillingOperationDone("make");
                    listener.onIabPurchaseFinished(result, info);
                }
            });
        } else if (!delegate.isSetUp()) {
            // Checked only after the claim fails, so when billing is not set up this returns false
            // at once instead of scheduling retries, unlike the other operations.
            return false;
        } else if (attempt < maxAttempts) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryMakePurchase(activity, sku, listener, attempt + 1, maxAttempts);
                }
            }, delayMillis);
        }
        // Reached both when a retry was scheduled and when attempts ran out, so true does not mean
        // the purchase flow started.
        return true;
    }

    /**
     * Calls {@link InAppPurchase#consumePurchase} on behalf of delegate, retrying after a delay
     * while billing is busy or not set up.
     */
    public void consumePurchase(@NonNull final Purchase purchase,
                                @NonNull final InAppPurchase.Callback<Boolean> callback) {
        retryConsumePurchase(purchase, callback, 0, maxAttempts);
    }

    void retryConsumePurchase(@NonNull final Purchase purchase,
                              @NonNull final InAppPurchase.Callback<Boolean> callback,
                              final int attempt,
                              final int maxAttempts) {
        if (billingInProgress.compareAndSet(false, true)) {
            delegate.consumePurchase(purchase, new InAppPurchase.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    onBillingOperationDone("consumed");
                    callback.onSuccess(aBoolean);
                }

                @Override
                public void onError(Exception e) {
                    // Unlike a failed setup, an error here also frees the flag so later operations
                    // are not blocked.
                    onBillingOperationDone("error");
                    callback.onError(e);
                }
            });
        } else if (attempt < maxAttempts) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryConsumePurchase(purchase, callback, attempt + 1, maxAttempts);
                }
            }, delayMillis);
        }
    }

    /**
     * @return {@link InAppPurchase#isSetUp}
     */
    public boolean isSetUp() {
        return delegate.isSetUp();
    }

    /**
     * Cancels pending retries and calls {@link InAppPurchase#unBindService()} on behalf of delegate.
     */
    public void unBindService() {
        // A null token removes every pending callback and message on this handler, not only the
        // retries posted by this class.
        handler.removeCallbacksAndMessages(null);
        delegate.unBindService();
    }

    /**
     * Calls {@link InAppPurchase#handleActivityResult} on behalf of delegate.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return delegate.handleActivityResult(requestCode, resultCode, data);
    }

    boolean updateBillingInProgress() {
        // Holds the flag while billing is not set up and frees it once it is; the new value is
        // also returned.
        boolean updatedValue = !isSetUp();
        billingInProgress.set(updatedValue);
        return updatedValue;
    }

    void onBillingOperationDone(String operation) {
        // Frees the flag whichever operation finished, letting a waiting retry claim it on its
        // next try.
        billingInProgress.set(false);
    }
}
