/*
 * Declares one Retrofit call that POSTs to the Android purchase path with no body and returns raw
 * JSON.
 */
package com.torrifen.app.backend.retrofit.services;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.POST;

public interface BuyService {
    static final String BUY_ENDPOINT = "/landlord/buy-android";

    @POST(BUY_ENDPOINT)
    void buy(Callback<JsonObject> callback);
}
