/*
 * Passes the three offer calls straight to a PropertyOffersService that the constructor builds
 * from the inherited restAdapter, and results arrive only through the Retrofit callbacks.
 * Accepting and rejecting both wrap the id in an AcceptRejectOffer and answer with the same
 * AcceptRejectResponse type.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;
import com.torrifen.app.backend.retrofit.services.PropertyOffersService;

import java.util.List;

import retrofit.Callback;

/**
 * Offers on the player's properties over PropertyOffersService.
 */
public class PropertyOffersApi extends BaseApi {
    private PropertyOffersService service;

    /**
     * Package-private, so instances are made inside this package, and the service exists before
     * any method can run.
     */
    PropertyOffersApi() {
        service = restAdapter.create(PropertyOffersService.class);
    }

    public void getPropertyOffers(Callback<BaseResponse<List<PropertyOfferItem>>> callback) {
        service.getPropertyOffers(callback);
    }

    public void acceptOffer(String offerId, Callback<AcceptRejectResponse> callback) {
        service.acceptOffer(new AcceptRejectOffer(offerId), callback);
    }

    public void rejectOffer(String offerId, Callback<AcceptRejectResponse> callback) {
        service.rejectOffer(new AcceptRejectOffer(offerId), callback);
    }
}
