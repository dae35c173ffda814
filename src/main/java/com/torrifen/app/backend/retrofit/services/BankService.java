/*
 * Declares the Retrofit calls for the in-game bank: reading price lists, requesting a refill,
 * posting an Android purchase and reporting consumption of purchased items.
 */
package com.torrifen.app.backend.retrofit.services;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BankConsumeReport;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BankService {

    /**
     * Sits under /config rather than /landlord, unlike the other paths here.
     */
    static final String CONSUME_REPORT = "/config/landlord/tracking/adhoc/android/bank/consumption";
    static final String BANK_PRICES_ENDPOINT = "/landlord/bank/prices";
    static final String REFILL = "/landlord/refill";
    static final String BUY_ENDPOINT = "/landlord/buy-android";

    @POST(CONSUME_REPORT)
    void reportConsume(@Body BankConsumeReport model, Callback<JsonObject> callback);

    @GET(BANK_PRICES_ENDPOINT)
    void getBankPrices(Callback<BaseResponse<BankPrices>> callback);

    /**
     * Appends the numeric type as a path segment, so type 3 requests /landlord/refill/3; getRefill
     * uses the bare base path to list refill prices.
     */
    @GET(REFILL + "/{type}")
    void refill(@Path("type") long type, Callback<JsonObject> callback);

    @GET(REFILL)
    void getRefill(Callback<BaseResponse<List<BankPrice>>> callback);

    /**
     * Same path as BuyService.buy, but this one sends the purchase details as the JSON body.
     */
    @POST(BUY_ENDPOINT)
    void buy(@Body PurchaseServerPost purchase, Callback<JsonObject> callback);
}
