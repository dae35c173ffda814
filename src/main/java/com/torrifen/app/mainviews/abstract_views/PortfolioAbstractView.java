/*
 * Shared base for portfolio screens that list PropertyItem rows under a map button. afterViews
 * sets up swipe refresh and a linear list whose scrolling shows or hides the map view through
 * animateView. It then sets up an empty view, shows the progress bar and calls shouldFetchData.
 * Subclasses create the adapter, decide about fetching, implement refreshApiData and onRefresh,
 * and drive the screen through updateAdapter, toggleRefreshing and toggleProgressBar.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.HidingScrollListener;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.PortfolioPresenter;
import com.torrifen.app.misc.Routing;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public abstract class PortfolioAbstractView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.recycler)
    RecyclerView recycler;

    @InjectView(R.id.map)
    protected View mapView;
    /**
     * createAdapter must assign this before setupRecycler attaches it. updateAdapter dereferences
     * it as well.
     */
    protected BaseRecycleAdapter<PropertyItem> adapter;
    private LinearLayoutManager layoutManager;
    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    @Override
    protected BasePresenter onPresenterCreate() {
        return createPortfolioPresenter();
    }

    public PortfolioAbstractView(Context context) {
        this(context, null);
    }

    public PortfolioAbstractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioAbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int contentId() {
        return R.layout.view_portfolio_abs;
    }

    @Override
    protected void afterViews() {
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        setupRecycler();

        setupPullToRefresh();

        initEmptyView();

        // The progress bar is shown before shouldFetchData, whose result is ignored here. Hiding
        // the bar again is left to a later toggleProgressBar(false).
        toggleProgressBar(true);
        shouldFetchData();
    }

    /**
     * Setup pull to refresh swipe controls
     */
    private void setupPullToRefresh() {
        // This class is abstract and does not define onRefresh itself, so each concrete subclass
        // supplies the pull-to-refresh behavior.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    /**
     * Setup recycler view and its adapter
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        // Declares that item changes do not change the RecyclerView's own size, which lets it skip
        // remeasuring on updates.
        recycler.setHasFixedSize(true);
        // createAdapter runs before setAdapter, so a non-null adapter is attached.
        createAdapter();
        recycler.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onScrolled(boolean visible) {
                // Shows or hides the map button depending on the visibility flag that
                // HidingScrollListener reports for the scroll.
                animateView(mapView, visible);
            }
        });
        recycler.setAdapter(adapter);
    }

    public abstract void createAdapter();

    public abstract boolean shouldFetchData();

    public abstract void refreshApiData();

    public void updateAdapter(List<PropertyItem> items) {
        adapter.setItems(items);
    }

    protected PortfolioPresenter createPortfolioPresenter() {
        return new PortfolioPresenter(this);
    }

    public void toggleRefreshing(boolean toggle) {
        swipeRefreshLayout.setRefreshing(toggle);
    }

    public void toggleProgressBar(boolean toggle) {
        int visible = View.GONE;
        if (toggle) visible = View.VISIBLE;
        progressBar.setVisibility(visible);
    }

    @OnClick(R.id.map)
    public void mapClick() {
        final Context context = getContext();
        // The map screen opens only when the context is an Activity; in any other context the
        // click does nothing.
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            Intent intent = Routing.startMapActivity(context, getString(R.string.menu_portfolio), MapType.SELF_PORTFOLIO, null);
            activity.startActivity(intent);
        }
    }
}
