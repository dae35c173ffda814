/*
 * Declares the Retrofit calls for viewing and managing property holdings. They fetch one's own or
 * another player's portfolio and its count, sell shares, list shares on the marketplace and
 * complete paperwork on an asset. All of them are GET requests, with ids and share counts carried
 * in the path.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.backend.models.helpermodels.Properties;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface PortfolioService {
    String SELF_PORTFOLIO_ENDPOINT = "/landlord/players/self/portfolio";
    String PLAYERS_PORTFOLIO_ENDPOINT = "/landlord/players/{playerId}/portfolio";
    String PORTFOLIO_COUNT_ENDPOINT = "/landlord/players/{playerId}/portfolio/count";
    /**
     * Sell and ask share the {id}/{numshares} shape: selling 5 shares of asset abc requests
     * /landlord/assets/abc/sell/5, while listing them requests /landlord/marketplace/ask/abc/5.
     */
    String SELL_PROPERTY_ENDPOINT = "/landlord/assets/{id}/sell/{numshares}";
    String ASK_MARKETPLACE_ENDPOINT = "/landlord/marketplace/ask/{id}/{numshares}";
    /**
     * Same path as BuyPropertiesService.ASSETS_ID_COMPLETE under a different placeholder name,
     * which completePaperwork binds as assetId.
     */
    String COMPLETE_PAPERWORK_ENDPOINT = "/landlord/assets/{assetId}/complete";




    @GET(COMPLETE_PAPERWORK_ENDPOINT)
    void completePaperwork(@Path("assetId") String assetId, Callback<Object> callback);

    @GET(PLAYERS_PORTFOLIO_ENDPOINT)
    void getPlayersPortfolio(@Path("playerId") String playerId, Callback<BaseResponse<Properties>> callback);

    /**
     * Uses the fixed self path instead of a player id, unlike getPlayersPortfolio.
     */
    @GET(SELF_PORTFOLIO_ENDPOINT)
    void getSelfPortfolio(Callback<BaseResponse<Properties>> callback);

    @GET(PORTFOLIO_COUNT_ENDPOINT)
    void getOwnedPropertiesCount(@Path("playerId") String playerId, Callback<BaseResponse<PortfolioCountHelper>> callback);

    @GET(SELL_PROPERTY_ENDPOINT)
    void sellProperty(@Path("id") String id, @Path("numshares") long noOfShares, Callback<BaseResponse<MarketPlaceSoldResponse>> callback);

    @GET(ASK_MARKETPLACE_ENDPOINT)
    void askMarketplace(@Path("id") String id, @Path("numshares") long noOfShares, Callback<BaseResponse<MarketPlaceResponse>> callback);
}
