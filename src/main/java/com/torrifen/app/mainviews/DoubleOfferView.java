/*
 * afterViews shows the progress bar and asks the bank presenter for prices. The prices come back
 * through updateAdapter(items, refills), which keeps only the items whose SKU contains the
 * double-offer bundle name. The one-argument updateAdapter then shows the first kept offer's
 * reward and store price and reveals the buy button. Tapping buy purchases that first offer's SKU.
 * Activity results and destruction are passed on to the presenter, and the list callbacks are
 * empty because this view shows no list.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.abstract_views.BankViewI;
import com.torrifen.app.mainviews.presenters.BankPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the double-offer bundle among the bank's prices and buys it on tap.
 */
public class DoubleOfferView extends BaseView<BankPresenter> implements BankViewI {

	@InjectView(R.id.double_offer_text)
	TextView offerText;

	@InjectView(R.id.double_offer_buy)
	View buyButton;

	/**
	 * Refilled on every bank response; buy and getItems read it.
	 */
	private final List<BankPrice> offers = new ArrayList<>();

	public DoubleOfferView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DoubleOfferView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void afterViews () {
		initProgressBar();
		presenter.getBankData();
	}

	@OnClick(R.id.double_offer_buy)
	void buy () {
		// Reads the first matched offer; the button is made visible only when updateAdapter found
		// at least one match.
		presenter.makePurchase(offers.get(0).getSku());
	}

	@Override
	public void updateAdapter (List<BankPrice> items, List<BankPrice> refills) {
		// Matching is by substring, so any SKU containing the bundle name counts; refills are
		// ignored.
		final String doubleOffer = Utilities.getString(R.string.inapp_purchase_double_offer_bundle_name);
		offers.clear();
		for (BankPrice price : items) {
			if (price.getSku().contains(doubleOffer)) {
				offers.add(price);
			}
		}
		// Passes the filtered list to the one-argument overload.
		updateAdapter(offers);
	}

	@Override
	public void updateAdapter (List<BankPrice> items) {
		// With no match, the text and the button are left as they were.
		if (items.isEmpty()) {
			return;
		}
		offerText.setText(getString(R.string.double_offer_text, items.get(0).getRewardStrWithCommas(), items.get(0).getGooglePrice()));
		buyButton.setVisibility(View.VISIBLE);
	}

	@Override
	public List<BankPrice> getItems () {
		return offers;
	}

	@Override
	public void toggleProgressBar (boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void hideRecyclerView () {
	}

	@Override
	public void showRecyclerView () {
	}

	@Override
	public void hideRefreshView () {
	}

	@Override
	public void notifyDataSetChanged () {
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy () {
		presenter.unBindService();
	}

	@Override
	protected BankPresenter onPresenterCreate () {
		return new BankPresenter(this);
	}

	@Override
	protected int contentId () {
		return R.layout.view_double_offer;
	}
}
