/*
 * Declares the Retrofit calls that load remote settings: the Android navigation config,
 * marketplace tax settings and the promo config.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.Config;
import com.torrifen.app.backend.models.helpermodels.PromoConfig;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;

import retrofit.Callback;
import retrofit.http.GET;

public interface ConfigService {
    String ENDPOINT = "/config/landlord/android/navigation.json";
    String TAX_CONFIG = "/landlord/marketplace/tax";
    String PROMO_CONFIG = "/lambda/examplestudio/arango/key-value/promoconfig/landlord";

    @GET(ENDPOINT)
    void getConfig(Callback<BaseResponse<Config>> callback);


    @GET(TAX_CONFIG)
    void getTaxConfig(Callback<BaseResponse<TaxConfig>> callback);

    /**
     * Unlike the other two calls, the promo reply is parsed straight into PromoConfig with no
     * BaseResponse wrapper, and its path lies outside /landlord.
     */
    @GET(PROMO_CONFIG)
    void getPromoConfig(Callback<PromoConfig> callback);
}
