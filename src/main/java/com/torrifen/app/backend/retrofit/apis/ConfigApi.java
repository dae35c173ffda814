/*
 * Reads the remote configuration, the marketplace tax and the promo settings through a
 * ConfigService proxy on BaseApi's shared adapter.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.Config;
import com.torrifen.app.backend.models.helpermodels.PromoConfig;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;
import com.torrifen.app.backend.retrofit.services.ConfigService;

import retrofit.Callback;

/**
 * Remote configuration, promo and marketplace tax over ConfigService.
 */
public class ConfigApi extends BaseApi {
    private ConfigService service;

    ConfigApi() {
        service = restAdapter.create(ConfigService.class);
    }

    public void getConfig(Callback<BaseResponse<Config>> callback) {
        service.getConfig(callback);
    }

    public void getTaxConfig(Callback<BaseResponse<TaxConfig>> callback) {
        service.getTaxConfig(callback);
    }

    public void getPromoConfig(Callback<PromoConfig> callback) {
        // Unlike the other two calls, the promo callback takes PromoConfig directly, with no
        // BaseResponse wrapper and no unwrap, so that body is parsed as a bare PromoConfig.
        service.getPromoConfig(callback);
    }
}
