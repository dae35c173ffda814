/*
 * Sends one of two sale requests for an asset: an immediate sale or a marketplace listing. Both
 * paths log analytics, show the action progress bar and hide it on either result, with failures
 * going to handleError. On success they report the outcome as an AssetSoldEvent on the EventBus
 * rather than through the view. getTaxConfig reads straight from taxService, with no request or
 * detachment check.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;
import com.torrifen.app.eventbus.AssetSoldEvent;
import com.torrifen.app.mainviews.SellPropertyView;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SellPropertyPresenter extends BasePresenter<SellPropertyView> {

    public SellPropertyPresenter(SellPropertyView view) {
        super(view);
    }

    public TaxConfig getTaxConfig() {
        return taxService.getTaxConfig();
    }

    public boolean sellAsset(String assetId, long totalValue) {
        // Analytics is recorded even when the presenter is detached and the call returns false.
        analytics.action("venue", "sell");
        if(isDetached()) {
            return false;
        }

        view.showActionProgressBar();

        portfolioApi.sellAsset(assetId, totalValue, new Callback<MarketPlaceSoldResponse>() {
            @Override
            public void success(MarketPlaceSoldResponse marketPlaceSoldResponse, Response response) {
                // The event is posted before the detachment check, so subscribers learn of the
                // sale even when this view is gone. The sold variant carries the sale response.
                EventBus.getDefault().post(AssetSoldEvent.sold(marketPlaceSoldResponse));
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                handleError(error);
            }
        });

        return true;
    }

    public boolean askMarketplace(String assetId, long totalValue) {
        analytics.action("venue", "marketplace");
        if(isDetached()) {
            return false;
        }

        view.showActionProgressBar();

        portfolioApi.askMarketplace(assetId, totalValue, new Callback<MarketPlaceResponse>() {
            @Override
            public void success(MarketPlaceResponse marketPlaceResponse, Response response) {
                // Posted before the detachment check, like the sale event; the marketed variant
                // carries the marketplace response.
                EventBus.getDefault().post(AssetSoldEvent.marketed(marketPlaceResponse));
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                handleError(retrofitError);
            }
        });
        return true;
    }
}
