/*
 * Lists nearby properties for purchase, with pull-to-refresh, a one-time tutorial and a map
 * shortcut that hides as the list scrolls. The progress bar is found and shown from
 * onPresenterCreate, then afterViews wires the swipe layout, list, empty view and tutorial.
 * Refreshes go to BuyPropertiesPresenter, which sends assets back through updateAdapter. Tapping
 * an asset opens either its shareholders screen or, if it isn't owned, a valuation screen started
 * for a result.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.adapters.TypeRecyclerAdapter;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.customviews.BuyPropertiesItemView;
import com.torrifen.app.customviews.PropertiesStatsHeaderView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.mainviews.presenters.BuyPropertiesPresenter;
import com.torrifen.app.misc.Routing;

import java.util.List;

public final class BuyPropertiesView extends BaseView<BuyPropertiesPresenter>
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	
	@InjectView(R.id.psh)
	PropertiesStatsHeaderView headerView;
	
	@InjectView(R.id.turorial)
	TutorialView tutorialView;
	
	@InjectView(R.id.map)
	View mapView;
	
	@InjectView(R.id.recycler)
	RecyclerView recycler;

	/**
	 * Built in setupRecycler from the base constructor, so it has no initializer that could reset
	 * it afterwards.
	 */
	private BaseRecycleAdapter<AssetItem> adapter;

	public BuyPropertiesView (Context context) {
		this(context, null);
	}

	public BuyPropertiesView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BuyPropertiesView (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void afterViews () {
		// Must run first: it throws if the layout lacks the swipe layout, and setupPullToRefresh
		// uses the field.
		initSwipeRefreshLayout(R.id.swipe_refresh_layout);
		setupRecycler();
		setupPullToRefresh();
		initEmptyView();
		setTutorialView();
	}

	
	private void setTutorialView(){
		// Status 1 shows this tutorial once and advances the stored status to 2, so later views
		// skip it.
		if(AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) == 1L){
			tutorialView.setVisibility(View.VISIBLE);
			tutorialView.setUpTutorialText(getString(R.string.tutorial_nearby_props_value_title));
			String message = getString(R.string.tutorial_nearby_props_value_message);
			tutorialView.setTutorialText(message);
			AppPreferences.putLong(PrefsKeys.TUTORIAL_STATUS, 2);
		}
	}
	
	@OnClick(R.id.tutorial_clickable_area)
	public void clicked(View view){
		// The presenter decides from the view id what a tap on the tutorial area does.
		presenter.buttonClicked(view.getId());
	}
	
	public void hideTutorial(){
		if (tutorialView != null) {
			tutorialView.setVisibility(View.GONE);
		}
	}

	@Override
	public BuyPropertiesPresenter onPresenterCreate () {
		// Runs before afterViews, so the overridden initProgressBar shows the spinner from
		// construction on while the swipe layout is still unset, and the attempt to disable it is
		// only logged.
		initProgressBar();
		return new BuyPropertiesPresenter(this);
	}

	private void setupRecycler () {
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);

		adapter = new TypeRecyclerAdapter<AssetItem>(true) {
			@Override
			protected BaseItemView createItemView() {
				// Every item view reports taps to this view's onClick.
				BuyPropertiesItemView itemView = new BuyPropertiesItemView(BuyPropertiesView.this.getContext());
				itemView.setOnClickListener(BuyPropertiesView.this);
				return itemView;
			}

			@Override
			protected BaseItemView createFooterView () {
				return new FoursquareAttributionView(BuyPropertiesView.this.getContext());
			}
		};

		// The visibility flag from the scroll listener is applied to the map shortcut.
		recycler.addOnScrollListener(new HidingScrollListener() {
			@Override
			public void onScrolled (boolean visible) {
				animateView(mapView, visible);
			}
		});
		recycler.setAdapter(adapter);
	}

	private void setupPullToRefresh () {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white,
				R.color.text_white, R.color.text_white);
		swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
	}
	
	@Override
	public void onRefresh () {
		presenter.getNearbyAssetsWithQuery();
	}

	public void updateAdapter (List<AssetItem> assets) {
		adapter.setItems(assets);
	}

	@Override
	public boolean updateData () {
		super.updateData();
		// setRefreshing(true) only shows the spinner and doesn't call the refresh listener, so
		// onRefresh is invoked directly.
		swipeRefreshLayout.setRefreshing(true);
		onRefresh();
		headerView.invalidateData();

		// Returns false like the base, whose own result is ignored.
		return false;
	}

	public void hideRefreshView () {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	public void clearItems () {
		adapter.clearItems();
	}

	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		presenter.detached();
	}

	@Override
	public void onResume () {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onStop () {
		presenter.stopUpdates();
		super.onStop();
	}

	@OnClick(R.id.map)
	void mapClick () {
		Context context = getContext();
		// Starts the map only when the context is an Activity; otherwise the tap does nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.startActivity(Routing.startMapActivity(context, getString(R.string.menu_buy_properties), 
					MapType.BUY_PROPERTIES, null));
		}
	}

	@Override
	public void onClick (View v) {
		final int position = recycler.getChildAdapterPosition(v);
		// A view no longer bound to a list position yields a negative position
		// (RecyclerView.NO_POSITION) and is ignored.
		if (position < 0) {
			return;
		}

		openAssetAt(position);
	}

	final void openAssetAt (int position) {
		AssetItem item = adapter.getItem(position);
		// A position with no asset opens nothing.
		if (item != null) {
			openAsset(item);
		}
	}

	final void openAsset (AssetItem item) {
		final boolean owned = computation.isOwned(item);

		// Unlike mapClick, this assumes an Activity context.
		final Activity activity = (Activity) getContext();
		if (owned) {
			activity.startActivity(Routing.startShareholdersActivity(item, activity));
		} else {
			// The valuation screen is started for a result with request code 11, which comes back
			// to the activity's onActivityResult.
			int requestCode = 11;
			activity.startActivityForResult(Routing.startAssetsValuationActivity(item, computation
					.getOwnagePercent(item), getContext()), requestCode);
		}
	}

	@Override
	protected void initProgressBar () {
		super.initProgressBar();
		// Shows the spinner as soon as it is found.
		showProgressBar();
	}

	@Override
	public void hideProgressBar () {
		super.hideProgressBar();
	}

	@Override
	public int contentId () {
		return R.layout.view_buyproperties;
	}
}
