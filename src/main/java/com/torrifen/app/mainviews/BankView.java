/*
 * Lists bank items and hands taps on them to a BankPresenter that the base constructor creates.
 * After the base class inflates and injects the layout, afterViews builds the list, shows the
 * spinner and asks the presenter for data, which comes back through updateAdapter and the other
 * BankViewI methods. While attached to a window the view listens on the default EventBus, where a
 * refresh event empties the list and fetches again.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.adapters.CustomBankAdapter;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.eventbus.EventRefreshBank;
import com.torrifen.app.eventbus.SpecialOfferEvent;
import com.torrifen.app.mainviews.abstract_views.BankViewI;
import com.torrifen.app.mainviews.presenters.BankPresenter;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class BankView extends BaseView<BankPresenter> implements View.OnClickListener, BankViewI {

	/**
	 * Assigned in setupRecycler, which runs from the base constructor; it must keep no
	 * initializer, or that initializer would run afterwards and reset it to null.
	 */
	private CustomBankAdapter adapter;

	@InjectView(R.id.recycler)
	RecyclerView recycler;

	/**
	 * Hides BaseView's progressBar field of the same name: toggleProgressBar drives this injected
	 * one, while the base showProgressBar and hideProgressBar use the one found by
	 * initProgressBar.
	 */
	@InjectView(R.id.progress_bar)
	CircularProgressBar progressBar;

	public BankView (Context context) {
		this(context, null);
	}

	public BankView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BankView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void afterViews () {
		if (!isInEditMode()) {
			initProgressBar();
			setupRecycler();
			fetchApiData();
		}
	}

	private void fetchApiData () {
		toggleProgressBar(true);
		presenter.getBankData();
	}

	private void setupRecycler () {
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);
		adapter = new CustomBankAdapter();
		recycler.setAdapter(adapter);
		adapter.setItemClickListener(this);
	}

	@Override
	public void onClick (View v) {
		// Item views carry their adapter position as a tag under R.string.position_tag; a view
		// without that tag is logged and ignored.
		Integer position = (Integer) v.getTag(R.string.position_tag);

		if (position == null) {
			Log.w("LANDLORD", "No position when clicking on view " + v);
			return;
		}

		BankPrice.TYPE type = adapter.getItemType(position);
		// Only regular items and storage refills act; any other item type falls through with no
		// effect.
		switch (type) {

			case BANK_ITEM:
				presenter.makePurchase(adapter.getItem(position));
				break;

			case BANK_ITEM_FILL_STORAGE:
				presenter.refillStorage(adapter.getItem(position));
				break;

		}
	}

	@Override
	public BankPresenter onPresenterCreate () {
		return new BankPresenter(this);
	}

	@Override
	public void toggleProgressBar (boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void hideRecyclerView () {
		recycler.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showRecyclerView () {
		recycler.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateAdapter (List<BankPrice> items, List<BankPrice> specials) {
		// The old contents are cleared, then the regular items are converted before the specials.
		adapter.clearItems();
		adapter.convertBankModel(items);
		adapter.convertBankModel(specials);
	}

	@Override
	public void onDestroy () {
		// Replaces the base onDestroy, so the only call made to the presenter here is the one that
		// unbinds its service.
		presenter.unBindService();
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		presenter.detached();
	}

	/**
	 * EventBus finds this method by its name, hence the suppressed warning; clearing and notifying
	 * first empties the list on screen while the new data is fetched.
	 */
	@SuppressWarnings("unused")
	public void onEvent (EventRefreshBank event) {
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		fetchApiData();
	}

	@Override
	protected void onAttachedToWindow () {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@SuppressWarnings("unused")
	public void onEvent (SpecialOfferEvent event) {
		adapter.notifyDataSetChanged();
	}

	// BankViewI methods

	@Override
	public void notifyDataSetChanged () {
		adapter.notifyDataSetChanged();
	}

	@Override
	public List<BankPrice> getItems () {
		return adapter.getItems();
	}

	@Override
	public void updateAdapter (List<BankPrice> items) {
		adapter.setItems(items);
	}

	@Override
	public int contentId () {
		return R.layout.view_bank;
	}

	@Override
	public void hideRefreshView () {
	}
}
