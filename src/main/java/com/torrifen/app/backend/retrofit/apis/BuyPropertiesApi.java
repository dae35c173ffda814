/*
 * Wraps BuyPropertiesService for buying venues: nearby search with or without a name query,
 * valuation, buying shares, completing, owners, upgrades and offers. Every method forwards its
 * arguments to the proxy and leaves the BaseResponse wrapper for the caller to open, with results
 * arriving later through the callbacks. The two search calls take typed request objects, but
 * makeOffer takes a JsonObject the caller builds, so its field names are not checked here.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimeWait;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.backend.models.requests.AssetsNearby;
import com.torrifen.app.backend.models.requests.AssetsNearbyWithQuery;
import com.torrifen.app.backend.retrofit.services.BuyPropertiesService;

import java.util.List;

import retrofit.Callback;

/**
 * Finding, valuing and buying venues, their paperwork, upgrades, owners and offers, over
 * BuyPropertiesService.
 */
public class BuyPropertiesApi extends BaseApi {
    private BuyPropertiesService service;

    BuyPropertiesApi() {
        service = restAdapter.create(BuyPropertiesService.class);
    }

    public void getAssets(AssetsNearby request, Callback<BaseResponse<List<AssetItem>>> callback) {
        service.getAssets(request, callback);
    }

    public void getAssetsWithQuery(AssetsNearbyWithQuery request, Callback<BaseResponse<List<AssetItem>>> callback) {
        service.getAssetsWithQuery(request, callback);
    }

    public void getAssetsValuation(String assetId, Callback<BaseResponse<AssetsValuationModel>> callback) {
        service.getAssetsValuation(assetId, callback);
    }

    public void buyAsset(String assetId, int shares, Callback<BaseResponse<AssetTimerModel>> callback) {
        // shares is an int here, while selling in PortfolioApi takes a long. The answer is an
        // AssetTimerModel.
        service.buyAsset(assetId, shares, callback);
    }

    public void complete(String assetId, Callback<BaseResponse<JsonObject>> callback) {
        // complete maps to the service's getComplete and answers with a raw JsonObject.
        service.getComplete(assetId, callback);
    }

    public void getOwners(String assetId, Callback<BaseResponse<ShareHoldersOwners>> callback) {
        service.getOwners(assetId, callback);
    }

    public void getUpgrades(String assetId, Callback<BaseResponse<AssetsUpgrade>> callback) {
        service.getUpgrades(assetId, callback);
    }

    public void buyUpgrade(String assetId, String upgradeId, Callback<BaseResponse<JsonObject>> callback) {
        // Both the asset id and the upgrade id are passed, and the response payload is an untyped
        // JsonObject.
        service.buyUpgrade(assetId, upgradeId, callback);
    }

    public void makeOffer(JsonObject offer, Callback<BaseResponse<AssetTimeWait>> callback) {
        service.makeOffer(offer, callback);
    }
}
