/*
 * Drives the bank screen: it loads the bank and refill price lists, merges store prices into them,
 * and runs the purchase, server-confirmation and consume sequence. The price lists are cached in
 * the BankFetchedData singleton, so later loads skip the network and go straight to the store
 * inventory query. A purchase passes from the billing helper to buyItemServer, which posts the
 * encoded receipt and, on success, consumes the purchase and reloads the player. Several failures
 * are recorded in AppPreferences under CONSUME_PREFS or REQUESTS_MODE_BUY_ITEM. The asynchronous
 * callbacks check isDetached before touching the view, because the view may be gone when an answer
 * arrives.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kochava.base.Tracker;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.BankFetchedData;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.DoubleOfferActivity;
import com.torrifen.app.backend.models.BankConsumeReport;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BankViewI;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;
import com.torrifen.app.misc.Routing;
import com.lorbetia.coders.purchases.InAppPurchase;
import com.lorbetia.coders.purchases.payments.Base64;
import com.lorbetia.coders.purchases.payments.IabHelper;
import com.lorbetia.coders.purchases.payments.IabResult;
import com.lorbetia.coders.purchases.payments.Inventory;
import com.lorbetia.coders.purchases.payments.Purchase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BankPresenter extends BasePresenter<BankViewI> {
    /**
     * Set once a load of the price lists has started or finished, so the billing setup callback
     * does not start a second load. getBankPrices sets it before its requests return.
     */
    private boolean isSetUp;
    /**
     * Billing helper, set in the constructor. Each store query, purchase, consume, unbind and
     * activity result in this class goes through it.
     */
    private final InAppPurchaseRetry purchasesHelper;

    public BankPresenter(final BankViewI view) {
        // The view's context must be an Activity, because of the cast here and the same cast in
        // makePurchase. The API key comes from Utilities.
        this(view, new InAppPurchase((Activity) view.getContext(), Utilities.getApiKey()));
    }

    BankPresenter(final BankViewI view, @NonNull final InAppPurchase purchase) {
        // Wraps the purchase object in an InAppPurchaseRetry with the settings 200 and 5. These
        // package-level constructors also let a caller supply its own purchase object or helper.
        this(view, new InAppPurchaseRetry(purchase, 200, 5));
    }

    BankPresenter(final BankViewI view, @NonNull final InAppPurchaseRetry purchasesHelper) {
        super(view);
        this.purchasesHelper = purchasesHelper;

        // Billing setup starts right away. getBankData returns early until the helper reports it
        // is set up, so this success callback performs the load whenever the view asks for data
        // first.
        this.purchasesHelper.setUp(view.getContext(), new InAppPurchase.Callback<IabResult>() {
            @Override
            public void onSuccess(final IabResult result) {
                // Skips the load when getBankData or an earlier callback has already started one.
                if (isSetUp) {
                    return;
                }

                final BankFetchedData instance = BankFetchedData.getInstance();
                // If either list is missing, the cache counts as incomplete and both lists are
                // fetched again.
                if ((instance.getBankItems() == null) || (instance.getRefillItems() == null)) {
                    getBankPrices();
                    return;
                }
                isSetUp = true;
                queryPurchasesAndShow(instance.getBankItems(), instance.getRefillItems());
            }

            @Override
            public void onError(final Exception e) {

            }
        });
    }

    public void getBankData() {
        getBankData(true);
    }

    private void getBankPrices() {
        // Set before the requests go out, so a setup callback that arrives meanwhile does not
        // start a second fetch.
        isSetUp = true;
        api.getBankPrices(new Callback<BaseResponse<BankPrices>>() {
            @Override
            public void success(final BaseResponse<BankPrices> bankPrices, final Response response1) {
                if (isDetached()) {
                    return;
                }

                // Refills are requested only after the bank prices arrive, so both lists are at
                // hand together when the second answer comes in.
                api.getRefills(new Callback<List<BankPrice>>() {
                    @Override
                    public void success(final List<BankPrice> refillItems, final Response response) {
                        // The cache is filled before the detach check. A fetch that finishes after
                        // the screen closes still serves the next load from memory.
                        final BankFetchedData instance = BankFetchedData.getInstance();
                        instance.setBankItems(bankPrices.getResponse().getPrices());
                        instance.setRefillItems(refillItems);

                        if (isDetached()) {
                            return;
                        }

                        queryPurchasesAndShow(bankPrices.getResponse().getPrices(), refillItems);
                    }

                    @Override
                    public void failure(final RetrofitError e) {
                        if (isDetached()) {
                            return;
                        }

                        view.hideRefreshView();
                        view.toggleProgressBar(false);
                        handleError(e);
                    }
                });

            }

            @Override
            public void failure(final RetrofitError e) {
                if (isDetached()) {
                    return;
                }

                view.hideRefreshView();
                view.showRecyclerView();
                view.toggleProgressBar(false);
                handleError(e);
            }
        });
    }

    /**
     * Returns false only when detached. True means a load is under way, or that the billing setup
     * callback will start one. The list is hidden and the spinner shown first; showBankPrices or
     * an error callback restores them.
     */
    public boolean getBankData(final boolean showLoading) {
        if (isDetached()) {
            return false;
        }

        view.hideRecyclerView();
        if (showLoading) {
            view.toggleProgressBar(true);
        }

        // The inventory query cannot run until billing is set up, so the constructor's setup
        // callback performs the load instead.
        if (!purchasesHelper.isSetUp()) {
            return true;
        }

        final BankFetchedData instance = BankFetchedData.getInstance();
        if ((instance.getBankItems() == null) || (instance.getRefillItems() == null)) {
            getBankPrices();

            return true;
        }

        // Marks the load as started, so a later setup callback does not repeat it.
        isSetUp = true;
        view.hideRecyclerView();
        if (showLoading) {
            view.toggleProgressBar(true);
        }

        queryPurchasesAndShow(instance.getBankItems(), instance.getRefillItems());

        return true;
    }

    /**
     * Builds the SKU list from the bank prices only. Refill items go to the view without a store
     * query. Nothing happens if billing is not set up or prices is null.
     */
    final void queryPurchasesAndShow(final List<BankPrice> prices, final List<BankPrice> refills) {
        if (!purchasesHelper.isSetUp() || (prices == null)) {
            return;
        }

        final List<String> skuList = new ArrayList<>();
        for (final BankPrice price : prices) {
            skuList.add(price.getSku());
        }

        // The listener runs later with the query result and the inventory, and it drops the answer
        // if the view has detached in the meantime.
        purchasesHelper.getAllPurchases(skuList, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
                if (isDetached()) {
                    return;
                }

                showBankPrices(result, inventory, prices, refills);
            }
        });
    }

    /**
     * On a successful query the store prices are written into bankPrices in place, and only then
     * does the adapter receive the list. On failure an error dialog is shown instead. In both
     * cases the list is shown again and every progress indicator and the refresh view are hidden.
     */
    final void showBankPrices(
            final IabResult result,
            final Inventory inventory,
            final List<BankPrice> bankPrices,
            final List<BankPrice> refillItems) {

        if (result.isSuccess()) {
            fillPricesGooglePlay(inventory, bankPrices);
            view.updateAdapter(bankPrices, refillItems);
        } else {
            view.showInformDialog(
                    Utilities.getString(R.string.alert_title_ooops),
                    Utilities.getString(R.string.alert_message_error_unexpected));
        }
        view.showRecyclerView();
        view.toggleProgressBar(false);
        view.hideProgressBar();
        view.hideRefreshView();
    }

    /**
     * Only SKUs that the inventory has details for get a store price; other items keep whatever
     * store price they already had. For example, with SKUs a and b and details only for a, only
     * a's price is set. A null inventory leaves the list unchanged.
     */
    private void fillPricesGooglePlay(final Inventory inventory, final List<BankPrice> bankPrices) {
        if (inventory == null) {
            return;
        }

        String key;
        for (final BankPrice bankPrice : bankPrices) {
            key = bankPrice.getSku();
            if (!inventory.hasDetails(key)) {
                continue;
            }

            bankPrice.setGooglePrice(inventory.getSkuDetails(key).getPrice());
        }
    }

    /**
     * Starts the store purchase flow for a bare SKU. It returns false only when detached. A flow
     * that fails to start still returns true, after an analytics event and an unavailable dialog.
     */
    public final boolean makePurchase(final String sku) {
        if (isDetached()) {
            return false;
        }

        view.showActionProgressBar();

        // The helper's boolean tells whether the flow started. The listener runs later with the
        // outcome.
        final boolean result = purchasesHelper.makePurchase(
                (Activity) view.getContext(),
                sku,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
                        if (isDetached()) {
                            return;
                        }

                        view.hideActionProgressBar();
                        if (result.isSuccess()) {
                            Log.i(this.getClass().getSimpleName(), result.getMessage());
                            // A successful result without a purchase object cannot be posted to
                            // the server, so it is only logged.
                            if (purchase == null) {
                                Log.e("LANDLORD", "inconsistent data when purchasing " + result.getMessage() + " code: " + result.getResponse());
                                return;
                            }

                            try {
                                // The receipt sent to the server is the purchase's original JSON,
                                // encoded as UTF-8 bytes and then as Base64. The catch below
                                // handles the checked exception that getBytes declares.
                                final String base64 = Base64.encode(purchase.getOriginalJson().getBytes("UTF-8"));
                                final PurchaseServerPost purchaseServerPost = new PurchaseServerPost(purchase, base64);
                                // Posting comes first; buyItemServer consumes the purchase only
                                // after the server accepts it.
                                buyItemServer(purchaseServerPost);

                                // If the SKU contains the double-offer bundle name, the
                                // double-offer screen is closed when that is where the purchase
                                // was made.
                                if (sku.contains(Utilities.getString(R.string.inapp_purchase_double_offer_bundle_name))) {
                                    final Activity activity = (Activity) view.getContext();
                                    if (activity instanceof DoubleOfferActivity) {
                                        activity.finish();
                                    }
                                }
                            } catch (final UnsupportedEncodingException e) {
                                Log.e("LANDLORD", "unable to decode raw receipt", e);
                                analytics.error(new RuntimeException(e.getMessage(), e));
                            }
                        } else if (result.getResponse() == 7) {
                            // 7: the item is already owned
                            final String text = Utilities.getString(R.string.purchase_pending) + " [1]";
                            view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), text);

                            // An already-owned item is posted again with its receipt. If that
                            // throws synchronously, the SKU is reported for consumption instead.
                            // The tags [1] to [4] on the pending message show which path displayed
                            // it.
                            if (purchase != null) {
                                String receipt = "";
                                try {
                                    receipt = Base64.encode(purchase.getOriginalJson().getBytes("UTF-8"));
                                    final PurchaseServerPost purchaseServerPost = new PurchaseServerPost(purchase, receipt);
                                    buyItemServer(purchaseServerPost);
                                } catch (final Exception e) {
                                    // The receipt keeps its starting value when the encoding step
                                    // is what threw.
                                    consumeAndReport(purchase.getSku(), receipt);
                                }
                            } else {
                                // Without a purchase object there is no receipt to encode, so only
                                // the requested SKU is reported.
                                consumeAndReport(sku);
                            }
                        } else if (result.getResponse() != -1005) {
                            // -1005: the user cancelled the purchase
                            final String message = result.getMessage();
                            // The exception is created only to give the log entry a stack trace;
                            // it is never thrown.
                            final Exception e = new Exception(message);
                            Log.e("LANDLORD", message, e);
                        }
                    }
                });

        // Analytics records the attempt whether or not the flow started.
        analytics.action("purchase", sku);
        if (!result) {
            analytics.action("purchaseUnavailable", sku);
            final String title = Utilities.getString(R.string.alert_title_ooops);
            view.showInformDialog(title, Utilities.getString(R.string.purchase_service_unavailable));
        }

        return true;
    }

    /**
     * Follows the same flow as makePurchase(String), with two additions on success. It sends a
     * Tracker event carrying the receipt, the signature and the item's price. For an item that is
     * neither a double-offer bundle nor a special offer, it opens the double-offer screen for that
     * item.
     */
    public final boolean makePurchase(final BankPrice bankPrice) {
        if (isDetached()) {
            return false;
        }

        view.showActionProgressBar();
        final boolean result = purchasesHelper.makePurchase(
                (Activity) view.getContext(),
                bankPrice.getSku(),
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
                        if (isDetached()) {
                            return;
                        }

                        view.hideActionProgressBar();
                        if (result.isSuccess()) {
                            Log.i(this.getClass().getSimpleName(), result.getMessage());
                            if (purchase == null) {
                                Log.e("LANDLORD", "inconsistent data when purchasing " + result.getMessage() + " code: " + result.getResponse());
                                return;
                            }

                            try {
                                final String base64 = Base64.encode(purchase.getOriginalJson().getBytes("UTF-8"));
                                final PurchaseServerPost purchaseServerPost = new PurchaseServerPost(purchase, base64);
                                buyItemServer(purchaseServerPost);

                                Tracker.sendEvent(new Tracker.Event(6)
                                .setGooglePlayReceipt(base64, purchase.getSignature())
                                        .setName("in app purchase")
                                        .setPrice(bankPrice.getPrice()));

                                if (bankPrice.getSku().contains(Utilities.getString(R.string.inapp_purchase_double_offer_bundle_name))) {
                                    final Activity activity = (Activity) view.getContext();
                                    if (activity instanceof DoubleOfferActivity) {
                                        activity.finish();
                                    }
                                } else if (!bankPrice.isSpeccialOfert()) {
                                    Context context = view.getContext();
                                    context.startActivity(Routing.startDoubleOfferActivity(context, bankPrice));
                                }
                            } catch (final UnsupportedEncodingException e) {
                                Log.e("LANDLORD", "unable to decode raw receipt", e);
                                analytics.error(new RuntimeException(e.getMessage(), e));
                            }
                        } else if (result.getResponse() == 7) {
                            // 7: the item is already owned
                            final String text = Utilities.getString(R.string.purchase_pending) + " [1]";
                            view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), text);

                            if (purchase != null) {
                                String receipt = "";
                                try {
                                    receipt = Base64.encode(purchase.getOriginalJson().getBytes("UTF-8"));
                                    final PurchaseServerPost purchaseServerPost = new PurchaseServerPost(purchase, receipt);
                                    buyItemServer(purchaseServerPost);
                                } catch (final Exception e) {
                                    consumeAndReport(purchase.getSku(), receipt);
                                }
                            } else {
                                consumeAndReport(bankPrice.getSku());
                            }
                        } else if (result.getResponse() != -1005) {
                            // -1005: the user cancelled the purchase
                            final String message = result.getMessage();
                            final Exception e = new Exception(message);
                            Log.e("LANDLORD", message, e);
                        }
                    }
                });

        analytics.action("purchase", bankPrice.getSku());
        if (!result) {
            analytics.action("purchaseUnavailable", bankPrice.getSku());
            final String title = Utilities.getString(R.string.alert_title_ooops);
            view.showInformDialog(title, Utilities.getString(R.string.purchase_service_unavailable));
        }

        return true;
    }

    private void consumeAndReport(final String sku) {
        consumeAndReport(sku, "");
    }

    /**
     * Asks the server to record the consumption of a SKU. The SKU is saved under CONSUME_PREFS
     * when the server answers, or when the request fails for a reason other than a network error.
     * On a network failure nothing is saved.
     */
    private void consumeAndReport(final String sku, final String receipt) {
        final BankConsumeReport consumeReport = new BankConsumeReport(sku, receipt);
        api.reportConsume(consumeReport, new Callback<JsonObject>() {
            @Override
            public void success(final JsonObject jsonObject, final Response response) {
                final AppPreferences pref = AppPreferences.getInstance(PrefsKeys.CONSUME_PREFS);
                pref.putJson(sku);
            }

            @Override
            public void failure(final RetrofitError e) {
                if (e.getKind() != RetrofitError.Kind.NETWORK) {
                    final AppPreferences pref = AppPreferences.getInstance(PrefsKeys.CONSUME_PREFS);
                    pref.putJson(sku);
                }
            }
        });
    }

    /**
     * Runtime errors during unbinding go to analytics instead of propagating, so teardown goes on.
     */
    public final void unBindService() {
        try {
            purchasesHelper.unBindService();
        } catch (final RuntimeException e) {
            analytics.error(e);
        }
    }

    /**
     * The billing helper always sees the result first. The checks on request code 10010 only add
     * logging or the pending dialog, and the helper's answer is returned. The exception is result
     * 7 while detached, which returns false. Result code -1 is Activity.RESULT_OK.
     */
    public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("BANKAPI", "handleActivityResult");
        boolean handled = purchasesHelper.handleActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10010) && (resultCode == -1)) {
            Log.d("BANKAPI", "resultOk");
        } else if ((requestCode == 10010) && (resultCode == 7)) {
            if (isDetached()) {
                return false;
            }

            final String text = Utilities.getString(R.string.purchase_pending) + " [2]";
            view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), text);
        }

        return handled;
    }

    /**
     * Posts the receipt to the game server. When detached it returns false without posting;
     * otherwise it returns true as soon as the request is queued.
     */
    private boolean buyItemServer(final PurchaseServerPost purchaseBody) {
        if (isDetached()) {
            return false;
        }

        Log.d("BANKAPI", "buyItemServer");
        view.showProgressBar();

        api.buy(purchaseBody, new Callback<PurchaseServerPost>() {
            @Override
            public void success(final PurchaseServerPost purchaseServerPost, final Response response) {
                // The purchase is taken from the server's answer. It is consumed before the detach
                // check, so consumption happens even after the screen closes.
                final Purchase purchase = purchaseServerPost.getPurchase();
                consumePurchaseAndRefresh(purchase);

                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                purchasesHelper.updateBillingInProgress();
                boolean savePurchase = true;
                // The three listed server codes are treated as final, so only the SKU is saved for
                // consumption. Any other failure, non-game errors included, saves the whole post
                // as JSON under REQUESTS_MODE_BUY_ITEM.
                if (errorHandler.isGameError(retrofitError)) {
                    final ErrorBody errorBody = (ErrorBody) retrofitError.getBodyAs(ErrorBody.class);

                    switch (errorBody.getMeta().getLandlordErrorCode()) {
                        case "NONEXISTENT_PLAYER":
                        case "PRODUCT_NOT_FOUND":
                        case "PAYMENT_ALREADY_PROCESSED":
                            savePurchase = false;

                            AppPreferences
                                    .getInstance(PrefsKeys.CONSUME_PREFS)
                                    .putJson(purchaseBody.getSku());

                            break;
                    }

                    Log.i("purchases", errorBody.getMeta().toString());
                }

                if (savePurchase) {
                    final AppPreferences prefs = AppPreferences.getInstance(PrefsKeys.REQUESTS_MODE_BUY_ITEM);
                    prefs.putJson(new Gson().toJson(purchaseBody, PurchaseServerPost.class));
                }

                if (isDetached()) {
                    return;
                }

                view.hideProgressBar();
                // A saved post gets the pending message with tag [3]. A final error gets the
                // purchase-error message.
                if (savePurchase) {
                    final String text = Utilities.getString(R.string.purchase_pending) + " [3]";
                    view.showInformDialog(Utilities.getString(R.string.purchase_item), text);
                } else {
                    final String text = Utilities.getString(R.string.alert_message_purchase_error);
                    view.showInformDialog(Utilities.getString(R.string.purchase_item), text);
                }
            }
        });

        return true;
    }

    /**
     * On a successful consume the player is reloaded even when detached, and then a toast is
     * shown. On failure the SKU is saved under CONSUME_PREFS and the pending message with tag [4]
     * is shown.
     */
    final void consumePurchaseAndRefresh(final Purchase purchase) {
        Log.d("BANKAPI", "consumePurchase");

        purchasesHelper.consumePurchase(purchase, new InAppPurchase.Callback<Boolean>() {
            @Override
            public void onSuccess(final Boolean response) {
                getCurrentPlayerData();

                if (isDetached()) {
                    return;
                }

                view.hideProgressBar();
                view.showToast(R.string.purchase_item_bought_, BaseViewI.TOAST.LENGTH_LONG);
            }

            @Override
            public void onError(final Exception e) {
                AppPreferences
                        .getInstance(PrefsKeys.CONSUME_PREFS)
                        .putJson(purchase.getSku());

                if (isDetached()) {
                    return;
                }

                view.hideProgressBar();

                final String text = Utilities.getString(R.string.purchase_pending) + " [4]";
                view.showInformDialog(Utilities.getString(R.string.purchase_item), text);
            }
        });
    }

    /**
     * Only refreshes the list through notifyDataSetChanged; the PlayerInfoModel answer itself is
     * not used here. A failure hides the progress bar after the error is handled.
     */
    private void getCurrentPlayerData() {
        playerApi.getCurrentPlayer(new Callback<PlayerInfoModel>() {
            @Override
            public void success(final PlayerInfoModel playerInfoModel, final Response response) {
                if (isDetached()) {
                    return;
                }

                view.notifyDataSetChanged();
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                if (isDetached()) {
                    return;
                }

                handleError(retrofitError);
                view.hideProgressBar();
            }
        });
    }

    /**
     * Analytics logs the refill type before the detach check, so it is counted even when no dialog
     * appears. The dialog is not cancelable, and only its positive button calls sendRefill.
     */
    public final boolean refillStorage(final BankPrice bankPrice) {
        Log.d("BANKAPI", "refillStorage");
        analytics.action("confirmRefillStorage", ((Long) bankPrice.getRefillType()).toString());

        if (isDetached()) {
            return false;
        }

        final Context context = view.getContext();
        new MaterialDialog.Builder(context)
                .content(Utilities.getString(
                        R.string.alert_refill_confirmation,
                        bankPrice.getCoinPrice(),
                        Utilities.getCurrencyString(bankPrice.getAmount())))
                .cancelable(false)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .positiveColorRes(R.color.primary_blue)
                .negativeColorRes(R.color.primary_blue)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        super.onPositive(dialog);
                        sendRefill(bankPrice);
                        dialog.cancel();
                    }
                })
                .show();

        return true;
    }

    /**
     * The refill request is sent even when detached; only the view updates are skipped then. On
     * success the bank data is reloaded with the spinner shown.
     */
    final void sendRefill(final BankPrice bankPrice) {
        analytics.action("refillStorage", ((Long) bankPrice.getRefillType()).toString());

        if (!isDetached()) {
            view.showActionProgressBar();
        }

        api.refill(bankPrice, new Callback<JsonObject>() {
            @Override
            public void success(final JsonObject jsonObject, final Response response) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                getBankData(true);
                // The refill's answer carries no balances, so the player is fetched for the new coins and cash.
                getCurrentPlayerData();
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                handleError(retrofitError);
            }
        });
    }
}
