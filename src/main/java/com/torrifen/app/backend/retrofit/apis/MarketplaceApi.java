/*
 * Lists marketplace auctions and places bids through a MarketplaceService proxy on BaseApi's
 * shared adapter.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.retrofit.services.MarketplaceService;

import java.math.BigInteger;
import java.util.List;

import retrofit.Callback;

/**
 * Marketplace auctions and bids over MarketplaceService.
 */
public class MarketplaceApi extends BaseApi {
    private MarketplaceService service;

    MarketplaceApi() {
        service = restAdapter.create(MarketplaceService.class);
    }

    public void getMarketplace(Callback<BaseResponse<List<MarketplaceItem>>> callback) {
        service.getMarketplace(callback);
    }

    public void makeABid(String venueId, long auctionId, BigInteger amount, Callback<Object> callback) {
        // The bid amount is a BigInteger, so values beyond the long range can be passed. The venue
        // and auction ids are forwarded with it, and the answer is untyped.
        service.makeABid(venueId, auctionId, amount, callback);
    }
}
