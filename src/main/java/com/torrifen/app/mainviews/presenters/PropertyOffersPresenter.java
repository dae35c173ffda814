/*
 * Loads the player's incoming property offers through two chained requests and lets the player
 * accept or reject one. fetchData first fetches the player's own portfolio and indexes its items
 * by asset id in mappings, and only then requests the offers. Each offer is linked to its matching
 * portfolio item before the list reaches the view; when there are no offers, an uppercased empty
 * message is shown instead. answerOffer sends the accept or reject request and, on success,
 * reloads through fetchData(false). Every callback returns early once the view is detached.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.mainviews.abstract_views_impls.PropertyOffersView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropertyOffersPresenter extends BasePresenter<PropertyOffersView> {

    /**
     * Portfolio items keyed by asset id, filled by listToMap and read by fillLackingData. Entries
     * stay across reloads: a new portfolio overwrites items with the same id but removes none.
     */
    private Map<String, PropertyItem> mappings;

    public PropertyOffersPresenter(PropertyOffersView view) {
        super(view);

        mappings = new HashMap<>();
    }

    /**
     * Full load that shows the progress bar.
     */
    public boolean fetchData() {
        return fetchData(true);
    }

    /**
     * Returns false only when detached, and then sends no request. With firstLoad false the
     * progress bar is not shown, but the refreshing indicator is still cleared once the portfolio
     * call fails or the offers call ends.
     */
    public boolean fetchData(boolean firstLoad) {
        if (isDetached())
            return false;

        if (firstLoad)
            view.showProgressBar();

        // The old list and empty view are cleared before any request, so the screen stays blank
        // until the offers arrive or a request fails.
        view.clearAdapter();
        view.hideEmptyView();

        // The offers request starts only from this success. A portfolio failure ends the load
        // without requesting offers.
        portfolioApi.getSelfPortfolio(new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                if (isDetached()) {
                    return;
                }
                listToMap(properties.getProperties());
                fetchPropertyOffers();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.toggleRefreshing(false);
                view.hideProgressBar();
                handleError(error);
            }
        });

        return true;
    }

    private void listToMap(List<PropertyItem> propertyItems) {
        for (PropertyItem item : propertyItems) {
            // If two items share an asset id, the later item in the list replaces the earlier one.
            mappings.put(item.getAsset().getId(), item);
        }
    }

    private void fetchPropertyOffers() {
        offersApi.getPropertyOffers(new Callback<BaseResponse<List<PropertyOfferItem>>>() {
            @Override
            public void success(BaseResponse<List<PropertyOfferItem>> baseResponse, Response response) {
                if (isDetached()) {
                    return;
                }
                // Must run before displayProperties so the adapter receives offers whose property
                // item is already set.
                fillLackingData(baseResponse.getResponse());
                view.toggleRefreshing(false);
                view.hideProgressBar();

                // An empty offers list shows the no-offer text, uppercased, in place of the list.
                if (!baseResponse.getResponse().isEmpty()) {
                    view.displayProperties(baseResponse.getResponse());
                } else {
                    view.showEmptyView(Utilities.getString(R.string.marketplace_offers_no_offer).toUpperCase());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(isDetached()) {
                    return;
                }
                handleError(error);
                view.toggleRefreshing(false);
                view.hideProgressBar();
            }
        });
    }

    /**
     * Accepts or rejects one offer, tells the player the outcome and reloads the list.
     */
    public boolean answerOffer(PropertyOfferItem offer, final boolean accept) {
        if (isDetached())
            return false;

        view.showActionProgressBar();
        Callback<AcceptRejectResponse> callback = new Callback<AcceptRejectResponse>() {
            @Override
            public void success(AcceptRejectResponse acceptRejectResponse, Response response) {
                if (isDetached()) {
                    return;
                }
                view.hideActionProgressBar();
                view.showInformDialog(Utilities.getString(R.string.alert_title_success),
                        Utilities.getString(accept ? R.string.property_offer_accepted : R.string.property_offer_rejected));
                // Reloads with firstLoad false, so the list refreshes without the full progress
                // bar while the success dialog is up.
                fetchData(false);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.hideActionProgressBar();
                handleError(error);
            }
        };
        // Both endpoints share one callback; the captured accept flag picks the success message.
        if (accept) {
            offersApi.acceptOffer(offer.getId(), callback);
        } else {
            offersApi.rejectOffer(offer.getId(), callback);
        }
        return true;
    }

    private void fillLackingData(List<PropertyOfferItem> response) {
    	for(PropertyOfferItem offer : response) {

    		// An offer whose asset id has no entry in mappings gets null from the map as its
    		// property item.
    		PropertyItem actual = mappings.get(offer.getAssetId());
    		offer.setPropertyItem(actual);
    	}
    }
}
