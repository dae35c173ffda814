/*
 * Reads portfolios and property counts and sells shares through a PortfolioService proxy on
 * BaseApi's shared adapter. Every method passes its callback through unwrap, so callers receive
 * the payload model and never the BaseResponse.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.retrofit.services.PortfolioService;

import retrofit.Callback;

/**
 * Portfolios and selling over PortfolioService.
 */
public class PortfolioApi extends BaseApi {
    private PortfolioService service;

    PortfolioApi() {
        service = restAdapter.create(PortfolioService.class);
    }

    public void getSelfPortfolio(Callback<Properties> callback) {
        service.getSelfPortfolio(unwrap(callback));
    }

    public void getPlayersPortfolio(String playerId, Callback<Properties> callback) {
        service.getPlayersPortfolio(playerId, unwrap(callback));
    }

    public void getOwnedPropertiesCount(String playerId, Callback<PortfolioCountHelper> callback) {
        service.getOwnedPropertiesCount(playerId, unwrap(callback));
    }

    public void sellAsset(String assetId, long shares, Callback<MarketPlaceSoldResponse> callback) {
        // Maps to the service's sellProperty, and the callback gets a MarketPlaceSoldResponse.
        service.sellProperty(assetId, shares, unwrap(callback));
    }

    public void askMarketplace(String assetId, long shares, Callback<MarketPlaceResponse> callback) {
        // Takes the same asset id and share count as sellAsset but calls askMarketplace, and
        // answers with a MarketPlaceResponse.
        service.askMarketplace(assetId, shares, unwrap(callback));
    }
}
