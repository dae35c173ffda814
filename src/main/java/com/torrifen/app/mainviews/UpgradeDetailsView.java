/*
 * Shows the venues an upgrade can be bought for and sends purchases to UpgradeDetailsPresenter.
 * afterViews builds the list and makes this view the click listener of every row. setData stores
 * the upgrade and asks the presenter for its details by id. updateAdapter fills the list, and
 * removeVenue drops rows by venue id. The upgrade field links setData and onClick, because onClick
 * reads the upgrade id from it, so setData has to run before any row is clicked.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.UpgradeDetailsItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.UpgradeDetailsPresenter;

import java.util.Iterator;
import java.util.List;

/**
 * The player's venues that one upgrade can go to; a venue's buy button buys the upgrade for it.
 */
public class UpgradeDetailsView extends BaseView<UpgradeDetailsPresenter> implements View.OnClickListener {

	@InjectView(R.id.recycler)
	RecyclerView recycler;

	private BaseRecycleAdapter<UpgradeDetailsItem> adapter;
	/**
	 * Set by setData and read on each click, where its id goes to buyUpgrade.
	 */
	private UpgradeItem upgrade;

	public UpgradeDetailsView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpgradeDetailsView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void afterViews () {
		initProgressBar();
		initEmptyView();
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		// Every row reports clicks to this view, so onClick gets the clicked row view and reads
		// the venue id and price from that view's tags.
		adapter = new BaseRecycleAdapter<UpgradeDetailsItem>() {
			@Override
			public BaseItemView createViewItem (int viewType) {
				final UpgradeDetailsItemView itemView = new UpgradeDetailsItemView(getContext());
				itemView.setOnClickListener(UpgradeDetailsView.this);
				return itemView;
			}
		};
		recycler.setAdapter(adapter);
	}

	public void setData (UpgradeItem upgrade) {
		this.upgrade = upgrade;
		// The upgrade is stored before the request so that a click on a loaded row can name it.
		presenter.getUpgradeDetails(upgrade.getId());
	}

	/**
	 * The buy button carries the venue id under position_tag and the price under cost_tag.
	 */
	@Override
	public void onClick (View v) {
		// The casts expect a String under position_tag and a Long under cost_tag; a tag of any
		// other type throws ClassCastException.
		presenter.buyUpgrade((String) v.getTag(R.string.position_tag), upgrade.getId(), (Long) v.getTag(R.string.cost_tag));
	}

	public void toggleProgressBar (boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void updateAdapter (List<UpgradeDetailsItem> venues) {
		adapter.setItems(venues);
	}

	public void removeVenue (String venueId) {
		// Removing through the iterator drops every row whose venue id matches in one pass,
		// without a ConcurrentModificationException.
		final Iterator<UpgradeDetailsItem> venues = adapter.getItems().iterator();
		while (venues.hasNext()) {
			if (venues.next().getFsVenueId().equals(venueId)) {
				venues.remove();
			}
		}
		// Rows are removed with no per-item notification, so the whole list is redrawn once at the
		// end.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected UpgradeDetailsPresenter onPresenterCreate () {
		return new UpgradeDetailsPresenter(this);
	}

	@Override
	protected int contentId () {
		return R.layout.view_upgrade_details;
	}
}
