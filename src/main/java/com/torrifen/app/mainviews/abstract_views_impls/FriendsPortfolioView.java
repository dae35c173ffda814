/*
 * Lists another player's properties, loaded through PortfolioPresenter.fetchPortfolio with that
 * player's id. The constructor stores the id and then fetches, and refreshApiData and
 * pull-to-refresh repeat the same fetch. A tapped row passes its PropertyItem to openAuction.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.content.Context;
import android.view.View;

import com.torrifen.app.R;

import com.torrifen.app.adapters.TimedTypeRecyclerAdapter;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.customviews.PortfolioItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;
import com.torrifen.app.mainviews.presenters.PortfolioPresenter;

/**
 * Another player's portfolio; a property on the marketplace opens its auction.
 */
public class FriendsPortfolioView extends PortfolioAbstractView {

    /**
     * Set only in the constructor and read by every fetch.
     */
    private String playerId;

    public FriendsPortfolioView(Context context, String playerId) {
        super(context);
        this.playerId = playerId;
        // By now playerId is set; if fetchPortfolio received a null id it would load the player's
        // own portfolio instead.
        refreshApiData();
    }

    @Override
    public void createAdapter() {
        adapter = new TimedTypeRecyclerAdapter<PropertyItem>(false) {
            @Override
            protected BaseItemView createItemView() {
                PortfolioItemView itemView = new PortfolioItemView(getContext(), false);
                // The row keeps its PropertyItem under position_tag. openAuction returns false
                // with no request when the property is not on the marketplace, so a tap on such a
                // row does nothing.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PortfolioPresenter) presenter).openAuction((PropertyItem) v.getTag(R.string.position_tag));
                    }
                });
                return itemView;
            }

            @Override
            protected BaseItemView createFooterView() {
                return null;
            }
        };
    }

    /**
     * Runs inside the base constructor, before the player id is set: the constructor fetches.
     */
    @Override
    public boolean shouldFetchData() {
        return false;
    }

    @Override
    public void refreshApiData() {
        ((PortfolioPresenter) presenter).fetchPortfolio(playerId);
    }

    @Override
    public void onRefresh() {
        refreshApiData();
    }
}
