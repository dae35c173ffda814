/*
 * Shared base for ranking screens that list RankingItem rows with swipe refresh. afterViews sets
 * up the refresh layout, lets the subclass create the adapter and start fetching, and wires
 * pull-to-refresh to refreshApiData through onRefresh. It also broadcasts every scroll of the list
 * as a ScrollEvent on the default EventBus. Results arrive as a CompetitionModel through
 * updateAdapter. The presenter or subclass controls the spinners with toggleProgressBar and
 * toggleRefreshing.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.eventbus.ScrollEvent;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.RankingsPresenter;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class RankingsAbstractView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.recycler)
    protected RecyclerView recycler;
    protected BaseRecycleAdapter<RankingItem> adapter;
    /**
     * Protected and never assigned in this class. Nothing here sets a layout manager on recycler.
     */
    protected LinearLayoutManager layoutManager;
    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    @Override
    protected BasePresenter onPresenterCreate() {
        return createRankingsPresenter();
    }

    public RankingsAbstractView(Context context) {
        this(context, null);
    }

    public RankingsAbstractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingsAbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterViews() {
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        // initAdapter must assign adapter, because updateAdapter dereferences it. The boolean it
        // returns is ignored.
        initAdapter();
        fetchData();
        setupPullToRefresh();

        // Registered after fetchData and pull-to-refresh setup, so scrolling starts to post events
        // only once the view is fully wired.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every onScrolled callback is posted, including those with zero dx and dy.
                // Subscribers receive the RecyclerView and both deltas.
                EventBus.getDefault().post(new ScrollEvent(recyclerView, dx, dy));
            }
        });
    }

    protected RankingsPresenter createRankingsPresenter() {
        return new RankingsPresenter(this);
    }

    /*
     * Setup pull to refresh swipe controls
     */
    private void setupPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    @Override
    protected int contentId() {
        return R.layout.view_rankings_abs;
    }

    @Override
    protected void onViewReady() {
    }

    protected abstract void fetchData();

    public abstract void refreshApiData();

    protected abstract boolean initAdapter();

    public void updateAdapter(CompetitionModel items) {
        // Shows only the ranking list taken from the model, so items must not be null.
        adapter.setItems(items.getRanking());
    }

    public void toggleProgressBar(boolean toggle) {
        int visible = View.GONE;
        if (toggle) visible = View.VISIBLE;
        progressBar.setVisibility(visible);
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh gesture goes straight to the subclass's refreshApiData.
        refreshApiData();
    }

    public void toggleRefreshing(boolean toggle) {
        swipeRefreshLayout.setRefreshing(toggle);
    }
}
