/*
 * Forwards the coin-gamble and special-offer requests to a StartupService built once in the
 * constructor, handing each caller's callback through unchanged.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.retrofit.services.StartupService;

import retrofit.Callback;

/**
 * The coins lottery and the player's special offer over StartupService.
 */
public class StartupApi extends BaseApi {
    private StartupService service;

    /**
     * Package-private; DaggerGraph hands out one shared instance through startupApi().
     */
    StartupApi() {
        service = restAdapter.create(StartupService.class);
    }

    public void getCoinsGamble(Callback<BaseResponse<CoinsGambleItem>> callback) {
        service.getCoinsGamble(callback);
    }

    public void getSpecialOffer(Callback<BaseResponse<SpecialOffer>> callback) {
        service.getSpecialOffer(callback);
    }
}
