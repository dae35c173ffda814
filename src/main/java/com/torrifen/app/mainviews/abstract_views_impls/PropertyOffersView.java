/*
 * Lists offers other players have made on the player's properties and sends the player's answers
 * to PropertyOffersPresenter. afterViews sets up the progress bar, empty view, swipe-to-refresh
 * and list, then asks the presenter for the first load. displayProperties fills the list,
 * clearAdapter empties it, and toggleRefreshing sets the refresh spinner. Tapping a row opens a
 * dialog whose buttons both call answerOffer, with true for accept and false for reject.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.customviews.PropertyOfferItemView;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.PropertyOffersPresenter;

import java.util.List;

/**
 * Offers other players made on the player's properties; a row asks to accept or reject the offer.
 */
public class PropertyOffersView extends BaseView<PropertyOffersPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Created in afterViews; displayProperties and clearAdapter use it, so they need afterViews to
     * have run.
     */
    private BaseRecycleAdapter<PropertyOfferItem> adapter;

    public PropertyOffersView(Context context) {
        super(context);
    }

    @Override
    protected int contentId() {
        return R.layout.view_property_offers;
    }

    @Override
    protected PropertyOffersPresenter onPresenterCreate() {
        return new PropertyOffersPresenter(this);
    }

    @Override
    protected void afterViews() {
        initProgressBar();
        initEmptyView();
        // The next line uses swipeRefreshLayout, so the layout with this id is set up first.
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new BaseRecycleAdapter<PropertyOfferItem>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                PropertyOfferItemView itemView = new PropertyOfferItemView(getContext());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offer is read from the row's position_tag when it is clicked, so it
                        // matches whatever the row currently shows.
                        askAnswer((PropertyOfferItem) v.getTag(R.string.position_tag));
                    }
                });
                return itemView;
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The first load uses the no-argument fetchData, while a pull-to-refresh calls
        // fetchData(false).
        presenter.fetchData();
    }

    private void askAnswer(final PropertyOfferItem offer) {
        // The title is the venue of the property on offer. The message fills
        // property_offer_answer_x with the buyer's name and the amount formatted as currency.
        new MaterialDialog.Builder(getContext())
                .title(offer.getPropertyItem().getVenue().getName())
                .content(Utilities.getString(R.string.property_offer_answer_x, offer.getBuyerName(),
                        Utilities.getCurrencyString(offer.getAmount())))
                .positiveText(R.string.property_offer_accept)
                .negativeText(R.string.property_offer_reject)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive action counts as acceptance; any other action that
                        // reaches this callback is sent as a rejection.
                        presenter.answerOffer(offer, which == DialogAction.POSITIVE);
                    }
                })
                .show();
    }

    public void displayProperties(List<PropertyOfferItem> offers) {
        adapter.setItems(offers);
    }

    public void clearAdapter() {
        adapter.clearItems();
    }

    public void toggleRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        presenter.fetchData(false);
    }
}
