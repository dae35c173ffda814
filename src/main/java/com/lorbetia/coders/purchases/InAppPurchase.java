package com.lorbetia.coders.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lorbetia.coders.purchases.payments.IabHelper;
import com.lorbetia.coders.purchases.payments.IabResult;
import com.lorbetia.coders.purchases.payments.Inventory;
import com.lorbetia.coders.purchases.payments.Purchase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * InAppPurchase represents a helper class for communicating with android in app billing
 */

public class InAppPurchase {

    /**
     * Passed to launchPurchaseFlow; activity results carrying this code belong to the purchase
     * flow.
     */
    public static final int REQUEST_CODE_PURCHASE = 10010;

    /**
     * Created here, but nothing works until setUp succeeds.
     */
    private final IabHelper mHelper;
    /**
     * Atomic so unBindService can test and clear the flag in one step, disposing the helper at
     * most once.
     */
    private final AtomicBoolean isSetup = new AtomicBoolean();
    /**
     * Null until a getAllPurchases query finishes; consumePurchase(String) returns early until
     * then.
     */
    private Inventory inventory;

    /**
     *
     * @param activity Activity to which android bind service
     * @param publicKey Public key passed to {@link IabHelper}
     */
    public InAppPurchase(Activity activity, String publicKey) {
        mHelper = new IabHelper(activity, publicKey);
    }

    /**
     * Sets up service connection and sets global flag {@link #isSetup} to true on success
     * @param context
     */
    public void setUp(@NonNull Context context) {
        setUp(context, null);
    }

    /**
     * Sets up service connection and sets global variable {@link #isSetup} to true on success
     * @param context
     * @param callback result callback with {@link IabResult} which contains
     *                 status code returned from google service
     */
    public void setUp(@NonNull Context context, final Callback<IabResult> callback) {
        mHelper.startSetup(context, new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A failed setup clears the flag, so makePurchase returns false and
                // getAllPurchases does nothing.
                if (result.isSuccess()) {
                    isSetup.set(true);
                    if (callback != null)
                        callback.onSuccess(result);
                    Log.i(getClass().getSimpleName(), "Setup purchases success: " + result);
                } else {
                    isSetup.set(false);
                    Exception e = new Exception(result.getMessage());
                    if (callback != null)
                        callback.onError(e);
                    Log.e(getClass().getSimpleName(), result.getMessage(), e);
                }
            }
        });
    }

    /**
     * Disposes the helper if it was set up and clears the {@link #isSetup} flag
     */
    public void unBindService() {
        // Calling this twice, or after a failed setup, does not dispose again.
        if (isSetup.compareAndSet(true, false))
            mHelper.dispose();
    }
    /**
     *
     * @return true if setup call finished successfully and false otherwise
     */
    public boolean isSetUp() {
        boolean isSet = isSetup.get();
        // Logs an error on every call that finds the flag false.
        if (!isSet) Log.e(getClass().getSimpleName(), "IAB helper is not set up");
        return isSet;
    }

    /**
     * Calls on {@link IabHelper} object to consume purchase asynchronous
     * @param purchase object of purchase already bought
     * @param callback by calling {@link InAppPurchase.Callback#onSuccess(Object)} with true as value
     *                 if consuming purchase was successful,
     *                 otherwise calls {@link InAppPurchase.Callback#onError(Exception)}
     */
    public void consumePurchase(Purchase purchase, final Callback<Boolean> callback) {
        // The callback is called without a null check, and a successful consume also writes to
        // inventory, so getAllPurchases should have set it first.
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    inventory.erasePurchase(purchase.getSku()); //Consuming was successful, so always clear local inventory
                    callback.onSuccess(true);
                } else {
                    Exception e = new Exception(result.getMessage());
                    callback.onError(e);
                    Log.e(getClass().getSimpleName(), result.getMessage(), e);
                }
            }
        });
    }

    /**
     * Calls on {@link IabHelper} object to consume purchase asynchronous
     * @param sku sku id of purchase already bought and should be consumed
     * @param callback by calling {@link InAppPurchase.Callback#onSuccess(Object)} with true as value
     *                 if consuming purchase was successful,
     *                 otherwise calls {@link InAppPurchase.Callback#onError(Exception)}
     *                 and if inventory is null or requested purchase doesn't exists won't do anything
     */
    public void consumePurchase(String sku, final Callback<Boolean> callback) {
        // Both early returns only log; the callback is never called, so callers get neither
        // onSuccess nor onError.
        if (inventory == null) {
            Log.e("purchase", String.format("Can't consume purchase because couldn't fetch inventory"));
            return;
        }
        if (!inventory.hasPurchase(sku)) {
            Log.e("purchase", String.format("Can't consume purchase because you haven't got bought purchase"));
            return;
        }
        mHelper.consumeAsync(inventory.getPurchase(sku), new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    inventory.erasePurchase(purchase.getSku()); //Consuming was successful, so always clear local inventory
                    callback.onSuccess(true);
                } else {
                    Exception e = new Exception(result.getMessage());
                    callback.onError(e);
                    Log.e(getClass().getSimpleName(), result.getMessage(), e);
                }
            }
        });
    }

    /**
     * Makes real purchase by calling {@link IabHelper#launchPurchaseFlow(Activity, String, int, IabHelper.OnIabPurchaseFinishedListener, String)}
     * if {@link #isSetup} is true. Before calling {@link #setUp(Context)} should be called to check flag value.
     * Returns true on this method call if flag value is true and method had called
     * {@link IabHelper#launchPurchaseFlow(Activity, String, int, IabHelper.OnIabPurchaseFinishedListener, String)}
     * successfully.
     * @param sku id of purchase that needs to be bought
     * @param callback object of call back when launching flow of purchase complete.
     *                 Through this callback client gets {@link IabResult} object with status
     *                 from real purchase procedure.
     * @return true if real purchase is successfully executed and false on any other case
     */
    public boolean makePurchase(Activity activity, String sku, IabHelper.OnIabPurchaseFinishedListener callback) {
        // Returns false without launching when setup has not succeeded; true means only that the
        // flow was started, and the outcome arrives through the callback.
        if (!isSetUp())
            return false;
        // The same fixed string is passed as the last argument on every purchase.
        mHelper.launchPurchaseFlow(activity, sku, REQUEST_CODE_PURCHASE, callback, "landlord_in_app_purchases");
        return true;
    }

    /**
     * Returns whatever the helper reports about handling this result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }


    public void getAllPurchases(List<String> skuList, final IabHelper.QueryInventoryFinishedListener listener) {
        // When not set up, returns without calling the listener.
        if (!isSetUp())
            return;
        // true also asks for details of the SKUs in skuList.
        mHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // The listener runs before the field is updated, so consumePurchase(String) called
                // inside it still sees the previous inventory (null on the first query).
                listener.onQueryInventoryFinished(result, inventory);
                // Replaces the stored inventory with whatever the query returned, even if it is
                // null.
                InAppPurchase.this.inventory = inventory;
            }
        });
    }

    /**
     * Checks response codes on haven't handled requests or potential errors
     * @param requestCode request code received on activity result
     * @param resultCode
     * @param intent
     * @param callback on {@link Callback#onError(Exception)} there was an error and on {@link Callback#onSuccess(Object)}
     *                 you got result from service.
     * @return true if the result code was handled, false otherwise
     */
    public boolean handelResponse(int requestCode, int resultCode, Intent intent, final Callback<Intent> callback) {
        // Results with the purchase request code return false at once and are left for
        // handleActivityResult.
        if (requestCode == REQUEST_CODE_PURCHASE)
            return false;
        // Result code 0 calls onSuccess, 1 to 8 call onError with the matching name, and any other
        // value returns false without calling the callback.
        switch (resultCode) {
            case 0: //OK
                Log.i(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_OK");
                callback.onSuccess(intent);
                return true;
            case 1:
                Log.i(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_USER_CANCELED");
                handleError(callback, "BILLING_RESPONSE_RESULT_USER_CANCELED");
                return true;
            case 2:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
                handleError(callback, "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
                return true;
            case 3:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
                handleError(callback, "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
                return true;
            case 4:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
                handleError(callback, "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
                return true;
            case 5:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
                handleError(callback, "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
                return true;
            case 6:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ERROR");
                handleError(callback, "BILLING_RESPONSE_RESULT_ERROR");
                return true;
            case 7:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                handleError(callback, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                return true;
            case 8:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
                handleError(callback, "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
                return true;
            default:
                return false;
        }
    }

    private void handleError(Callback<Intent> callback, String code) {
        String patternError = "Purchase error: Code: %d. Code name= %s";
        // The code in the message is always REQUEST_CODE_PURCHASE, for example "Purchase error:
        // Code: 10010. Code name= BILLING_RESPONSE_RESULT_ERROR".
        String message = String.format(patternError, REQUEST_CODE_PURCHASE, code);
        Exception ex = new Exception(message);
        callback.onError(ex);
        Log.e(getClass().getSimpleName(), message, ex);
    }

    /**
     * Callback for methods that execute async tasks
     * @param <T> type of the result passed to onSuccess()
     */
    public interface Callback<T> {
        void onSuccess(T result);
        void onError(Exception ex);
    }
}
