/*
 * Declares the Retrofit calls for estate-agent offers on the player's properties: listing pending
 * offers, then accepting or rejecting one. Accept and reject POST the same AcceptRejectOffer body
 * type and differ only in path. Both return an AcceptRejectResponse without a BaseResponse
 * wrapper.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface PropertyOffersService {
    String PROPERTY_OFFERS_ENDPOINT = "/landlord/estateagent/offers";
    String PROPERTY_OFFER_ACCEPT_ENDPOINT = "/landlord/estateagent/accept";
    String PROPERTY_OFFER_REJECT_ENDPOINT = "/landlord/estateagent/reject";



    @GET(PROPERTY_OFFERS_ENDPOINT)
    void getPropertyOffers(Callback<BaseResponse<List<PropertyOfferItem>>> callback);

    @POST(PROPERTY_OFFER_ACCEPT_ENDPOINT)
    void acceptOffer(@Body AcceptRejectOffer request, Callback<AcceptRejectResponse> callback);

    @POST(PROPERTY_OFFER_REJECT_ENDPOINT)
    void rejectOffer(@Body AcceptRejectOffer request, Callback<AcceptRejectResponse> callback);
}
