/*
 * Declares three Retrofit GET endpoints under /landlord, for startup info, special offers and the
 * coins gamble. Each method is asynchronous: it returns nothing and hands a BaseResponse wrapping
 * its model to the given Callback.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.GambleItem;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Service to handle Startup End-point
 */
public interface StartupService {
    String INFO_STARTUP = "/landlord/info/startup";
    String INFO_SPECIALOFFERS = "/landlord/info/specialoffers";
    String COINS_GAMBLE = "/landlord/coins/gamble";

    @GET(COINS_GAMBLE)
    void getCoinsGamble(Callback<BaseResponse<CoinsGambleItem>> cb);

    @GET(INFO_STARTUP)
    void infoStartUp(Callback<BaseResponse<GambleItem>> cb);

    @GET(INFO_SPECIALOFFERS)
    void getSpecialOffer(Callback<BaseResponse<SpecialOffer>> cb);
}
