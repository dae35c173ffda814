/*
 * Declares the Retrofit calls for finding nearby properties and acquiring them. They list assets
 * near a location with or without a search query, and read an asset's owners, valuation and
 * upgrades. They also buy shares or upgrades, complete a pending asset and make an offer through
 * the estate agent. Purchases and completion are GET requests with ids in the path, while searches
 * and offers POST a JSON body.
 */
package com.torrifen.app.backend.retrofit.services;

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

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BuyPropertiesService {
    String ASSETS_ID_COMPLETE =  "/landlord/assets/{id}/complete";
    String ASSETS_ID_UPGRADES = "/landlord/assets/{id}/upgrades";
    String ASSETS_VENUE_ID_UPGRADES_UPGRADE_ID_BUY = "/landlord/assets/{venue_id}/upgrades/{upgrade_id}/buy";
    String ASSETS_ID_VALUATION = "/landlord/assets/{id}/valuation";
    /**
     * Shares become a path segment: buying 10 shares of asset abc requests
     * /landlord/assets/abc/buy/10.
     */
    String ASSETS_ID_BUY_SHARES = "/landlord/assets/{id}/buy/{shares}";
    String ASSETS_ENDPOINT = "/landlord/assets/nearby";
    String ASSETS_ID_OWNERS = "/landlord/assets/{id}/owners";
    String ESTATEAGENT_OFFER = "/landlord/estateagent/offer";


    /**
     * Same path as PortfolioService.completePaperwork; only the reply type asked for differs.
     */
    @GET(ASSETS_ID_COMPLETE)
    void getComplete(@Path("id") String assetId, Callback<BaseResponse<JsonObject>> callback);

    @GET(ASSETS_ID_OWNERS)
    void getOwners(@Path("id") String assetId, Callback<BaseResponse<ShareHoldersOwners>> callback);


    @GET(ASSETS_ID_UPGRADES)
    void getUpgrades(@Path("id") String assetId, Callback<BaseResponse<AssetsUpgrade>> callback);

    @GET(ASSETS_VENUE_ID_UPGRADES_UPGRADE_ID_BUY)
    void buyUpgrade(@Path("venue_id") String assetId, @Path("upgrade_id") String upgradeId, Callback<BaseResponse<JsonObject>> callback);

    @GET(ASSETS_ID_VALUATION)
    void getAssetsValuation(@Path("id") String assetId, Callback<BaseResponse<AssetsValuationModel>> callback);

    /**
     * Both nearby queries POST to one path and differ only in body type, so any difference in the
     * request lies in the JSON each model serializes.
     */
    @POST(ASSETS_ENDPOINT)
    void getAssetsWithQuery(@Body AssetsNearbyWithQuery requestQuery, Callback<BaseResponse<List<AssetItem>>> callback);

    @POST(ASSETS_ENDPOINT)
    void getAssets(@Body AssetsNearby requestInfo, Callback<BaseResponse<List<AssetItem>>> callback);

    @GET(ASSETS_ID_BUY_SHARES)
    void buyAsset(@Path("id") String assetId, @Path("shares") int shares, Callback<BaseResponse<AssetTimerModel>> callback);

    /**
     * Takes a raw JsonObject, so the caller builds the request fields itself; the reply is parsed
     * as an AssetTimeWait.
     */
    @POST(ESTATEAGENT_OFFER)
    void makeOffer(@Body JsonObject makeOfferRequest, Callback<BaseResponse<AssetTimeWait>> callback);
}
