/*
 * Loads portfolios into a PortfolioAbstractView and opens a property's auction from that list.
 * fetchPortfolio sends one request, for the player's own properties or for a given player's. On
 * reply it stops the refresh and progress indicators, then fills the list or reports the error.
 * openAuction fetches the whole marketplace and searches it for the auction that matches the
 * property. Every reply first checks that the presenter is still attached, since it can arrive
 * after the view has gone.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.MarketplaceDetailsActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads a portfolio, the player's own or another player's, into a portfolio list.
 */
public class PortfolioPresenter extends BasePresenter<PortfolioAbstractView> {

    public PortfolioPresenter(PortfolioAbstractView view) {
        super(view);
    }

    /**
     * A null player id loads the player's own portfolio.
     */
    public boolean fetchPortfolio(String playerId) {
        // Returns false with no request when no view is attached; PortfolioView.shouldFetchData
        // hands this answer back.
        if (isDetached()) {
            return false;
        }
        Callback<Properties> callback = new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                if (isDetached()) {
                    return;
                }
                view.toggleRefreshing(false);
                view.toggleProgressBar(false);
                // The list is replaced even by an empty answer, so old rows are cleared before the
                // empty text appears.
                view.updateAdapter(properties.getProperties());
                if (properties.getProperties().isEmpty()) {
                    view.showEmptyView(Utilities.getString(R.string.portfolio_empty));
                } else {
                    view.hideEmptyView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.toggleRefreshing(false);
                view.toggleProgressBar(false);
                handleError(error);
            }
        };
        if (playerId == null) {
            portfolioApi.getSelfPortfolio(callback);
        } else {
            portfolioApi.getPlayersPortfolio(playerId, callback);
        }
        return true;
    }

    /**
     * Opens the bid screen of the auction that the property is on: the venue's auction that ends
     * when the property's does, since several players may sell shares of one venue.
     */
    public boolean openAuction(final PropertyItem item) {
        // Returns false with no request when detached or when the property is not on the
        // marketplace, so a tap on such a row does nothing.
        if (isDetached() || !item.getDetails().getMarketplace().isOnMarketplace()) {
            return false;
        }
        // Both callbacks hide this action progress bar once the marketplace answers, unless the
        // presenter has been detached.
        view.showActionProgressBar();
        marketplaceApi.getMarketplace(new Callback<BaseResponse<List<MarketplaceItem>>>() {
            @Override
            public void success(BaseResponse<List<MarketplaceItem>> response, Response r) {
                if (isDetached()) {
                    return;
                }
                view.hideActionProgressBar();
                // A property of venue V with auctionEnds 1000 matches only V's auction that also
                // ends at 1000. V's auction ending at 2000 is skipped.
                for (MarketplaceItem auction : response.getResponse()) {
                    if (auction.getVenue().getId().equals(item.getVenue().getId())
                            && auction.getAuction().getEndDate() == item.getDetails().getMarketplace().getAuctionEnds()) {
                        // The first match opens MarketplaceDetailsActivity and ends the search;
                        // with no match nothing opens and no message is shown.
                        view.getContext().startActivity(MarketplaceDetailsActivity.intent(view.getContext(), auction));
                        return;
                    }
                }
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
        // True means only that the request was sent, not that an auction was found.
        return true;
    }
}
