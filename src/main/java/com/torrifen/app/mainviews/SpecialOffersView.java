/*
 * afterViews sets up the progress bar, swipe refresh and list, then asks the presenter for offers.
 * The offers come back through displayData, which puts a null placeholder at position 0. The
 * adapter chooses the view type by position alone: row 0 gets the header view and every other row
 * a BankItemView. Pulling down calls loadData again, and hideRefreshingProgressBar stops the
 * spinner.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.activities.SpecialOfferItemView;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.customviews.BankItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.SpecialOffersPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Special bank offers under a header row; pulling down loads them again.
 */
public class SpecialOffersView extends BaseView<SpecialOffersPresenter> implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * View types; position 0 is always HEADER, whatever item sits there.
	 */
	private static final int HEADER = 0;
	private static final int OFFER = 1;

	@InjectView(R.id.recycler)
	RecyclerView recycler;

	private BaseRecycleAdapter<BankPrice> adapter;

	public SpecialOffersView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpecialOffersView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void afterViews () {
		initProgressBar();
		initSwipeRefreshLayout(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new BaseRecycleAdapter<BankPrice>() {
			@Override
			public int getItemViewType (int position) {
				// Decided by position only, so displayData must keep the placeholder at index 0.
				// With no offers, only the header shows.
				return position == 0 ? HEADER : OFFER;
			}

			@Override
			public BaseItemView createViewItem (int viewType) {
				return viewType == HEADER ? new SpecialOfferItemView(getContext()) : new BankItemView(getContext());
			}
		};
		recycler.setAdapter(adapter);
		presenter.loadData();
	}

	@Override
	public void onRefresh () {
		presenter.loadData();
	}

	/**
	 * The header row comes first; it takes no data.
	 */
	public void displayData (List<BankPrice> offers) {
		final List<BankPrice> rows = new ArrayList<>();
		// The placeholder shifts every offer down one row, so three offers fill positions 1 to 3.
		rows.add(null);
		rows.addAll(offers);
		adapter.setItems(rows);
	}

	public void hideRefreshingProgressBar () {
		// Stops the pull-down spinner started by onRefresh.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	protected SpecialOffersPresenter onPresenterCreate () {
		return new SpecialOffersPresenter(this);
	}

	@Override
	protected int contentId () {
		return R.layout.view_special_offers;
	}
}
