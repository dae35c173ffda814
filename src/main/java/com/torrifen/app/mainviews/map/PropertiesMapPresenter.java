/*
 * Fetches the venues for the map and hands them to PropertiesMapView. Each loader makes one
 * request, takes the Venue out of each returned item and passes the list to showVenues. Success
 * and failure both go through helpers that touch the view only while the presenter is still
 * attached, so a reply that comes after the view is gone changes nothing.
 */
package com.torrifen.app.mainviews.map;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.backend.models.requests.AssetsNearby;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the venues the map shows: those near the player's last location, or the player's own.
 */
public class PropertiesMapPresenter extends BasePresenter<PropertiesMapView> {

    public PropertiesMapPresenter(PropertiesMapView view) {
        super(view);
    }

    /**
     * Uses the last location stored as "lat,lng"; with none stored there is nothing to show.
     */
    public void loadNearbyVenues() {
        // The stored text is split at commas into latitude then longitude; "10.5,-3.25" gives
        // latitude 10.5 and longitude -3.25.
        String location = AppPreferences.getString(PrefsKeys.PLAYER_LOCATION);
        // A missing value or one with no comma sends no request, and the progress bar is hidden so
        // the map does not stay waiting.
        if (location == null || !location.contains(",")) {
            view.hideProgressBar();
            return;
        }
        // Only the first two parts are used; a part that is not a number makes parseDouble throw
        // NumberFormatException.
        String[] latLng = location.split(",");
        buyPropertiesApi.getAssets(new AssetsNearby(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])),
                new Callback<BaseResponse<List<AssetItem>>>() {
                    @Override
                    public void success(BaseResponse<List<AssetItem>> response, Response raw) {
                        List<Venue> venues = new ArrayList<>();
                        for (AssetItem asset : response.getResponse()) {
                            venues.add(asset.getVenue());
                        }
                        showVenues(venues);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailure(error);
                    }
                });
    }

    public void loadPortfolioVenues() {
        portfolioApi.getSelfPortfolio(new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response raw) {
                List<Venue> venues = new ArrayList<>();
                for (PropertyItem property : properties.getProperties()) {
                    venues.add(property.getVenue());
                }
                showVenues(venues);
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * Both loaders end here, and the attachment check is needed because the reply can arrive after
     * the view has been detached.
     */
    private void showVenues(List<Venue> venues) {
        if (!isDetached()) {
            view.hideProgressBar();
            view.showVenues(venues);
        }
    }

    /**
     * The progress bar is hidden first, and then the inherited handleError deals with the failure.
     */
    private void onFailure(RetrofitError error) {
        if (!isDetached()) {
            view.hideProgressBar();
            handleError(error);
        }
    }
}
