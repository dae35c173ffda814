/*
 * Lists the player's own properties, loaded through PortfolioPresenter.fetchPortfolio with a null
 * player id. Tapping a row starts PortfolioDetailsActivity for a result under DETAILS_REQ. When
 * that result comes back, the list is fetched again whatever the result code. Pull-to-refresh and
 * refreshApiData make the same fetch.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrifen.app.R;
import com.torrifen.app.activities.PortfolioDetailsActivity;
import com.torrifen.app.adapters.TimedTypeRecyclerAdapter;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.customviews.PortfolioItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;
import com.torrifen.app.mainviews.presenters.PortfolioPresenter;

/**
 * The player's own portfolio; a row opens the property's details.
 */
public class PortfolioView extends PortfolioAbstractView {

    /**
     * Request code that ties the details activity's result to this view; onActivityResult ignores
     * every other code.
     */
    public static final int DETAILS_REQ = 12;

    public PortfolioView(Context context) {
        super(context);
    }

    @Override
    public void createAdapter() {
        adapter = new TimedTypeRecyclerAdapter<PropertyItem>(false) {
            @Override
            protected BaseItemView createItemView() {
                PortfolioItemView itemView = new PortfolioItemView(getContext(), true);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row keeps its PropertyItem under position_tag; openDetails does
                        // nothing for a row that has none.
                        openDetails((PropertyItem) v.getTag(R.string.position_tag));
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

    private void openDetails(PropertyItem item) {
        // startActivityForResult is an Activity method, so from any other context the tap does
        // nothing.
        if (item != null && getContext() instanceof Activity) {
            Intent intent = new Intent(getContext(), PortfolioDetailsActivity.class);
            // putExtra takes the item only because PropertyItem is Serializable or Parcelable; it
            // goes in under the OFFER_EXTRA key.
            intent.putExtra("OFFER_EXTRA", item);
            ((Activity) getContext()).startActivityForResult(intent, DETAILS_REQ);
        }
    }

    @Override
    public boolean shouldFetchData() {
        // Passes fetchPortfolio's answer back: false when the presenter is detached and no request
        // is sent, true when the request went out.
        return ((PortfolioPresenter) presenter).fetchPortfolio(null);
    }

    @Override
    public void refreshApiData() {
        ((PortfolioPresenter) presenter).fetchPortfolio(null);
    }

    @Override
    public void onRefresh() {
        refreshApiData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the list refreshes even when the details screen was
        // left without a result.
        if (requestCode == DETAILS_REQ) {
            refreshApiData();
        }
    }
}
