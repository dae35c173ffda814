/*
 * Wraps BankService for bank prices, refills, consumption reports and purchases. Most calls
 * forward directly. getRefills unwraps the BaseResponse so its callback gets the list alone, and
 * buy swaps the server's JSON answer for the purchase the caller posted.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BankConsumeReport;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;
import com.torrifen.app.backend.retrofit.services.BankService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Bank prices, cash storage refills and store purchases over BankService.
 */
public class BankApi extends BaseApi {
    private BankService service;

    BankApi() {
        service = restAdapter.create(BankService.class);
    }

    public void getBankPrices(Callback<BaseResponse<BankPrices>> callback) {
        service.getBankPrices(callback);
    }

    public void getRefills(Callback<List<BankPrice>> callback) {
        // The service method is getRefill, and unwrap hands the callback only the payload list.
        service.getRefill(unwrap(callback));
    }

    public void refill(BankPrice price, Callback<JsonObject> callback) {
        // Only the price's refill type is sent. price must be non-null, or this throws before any
        // request is made.
        service.refill(price.getRefillType(), callback);
    }

    public void reportConsume(BankConsumeReport report, Callback<JsonObject> callback) {
        service.reportConsume(report, callback);
    }

    /**
     * On success the caller gets back the posted purchase, so it can consume it.
     */
    public void buy(final PurchaseServerPost purchase, final Callback<PurchaseServerPost> callback) {
        service.buy(purchase, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // The JSON body is ignored, and the callback gets back the same purchase object
                // along with the raw response.
                callback.success(purchase, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }
}
