/*
 * Declares the Retrofit calls that list marketplace items and place a bid on an auction.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;

import java.math.BigInteger;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface MarketplaceService {
    String MARKETPLACE_ENDPOINT = "/landlord/marketplace";
    String MAKE_A_BID_ENDPOINT ="/landlord/marketplace/bid/{id}/{auctionId}/{offerAmount}";



    @GET(MARKETPLACE_ENDPOINT)
    void getMarketplace(Callback<BaseResponse<List<MarketplaceItem>>> callback);

    /**
     * All three values go into the path as text, so a bid of 1500 in auction 7 on asset abc
     * requests /landlord/marketplace/bid/abc/7/1500.
     */
    @GET(MAKE_A_BID_ENDPOINT)
    void makeABid(@Path("id") String assetId, @Path("auctionId") long auctionId,
                  @Path("offerAmount") BigInteger offerAmount, Callback<Object> callback);
}
