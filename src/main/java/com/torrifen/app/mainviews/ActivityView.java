package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.adapters.ActivityAdapter;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.eventbus.EventShowActivityFilters;
import com.torrifen.app.mainviews.presenters.ActivityPresenter;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Date;
import java.util.List;

/**
 * Recent activity list with pull-to-refresh and a progress bar. Filter choices arrive as EventBus
 * events.
 */
public class ActivityView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    private ActivityAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Init with a context
     *
     * @param context A context for the application
     */
    public ActivityView(Context context) {
        this(context, null);
    }

    /**
     * Init with context and attribute Set
     *
     * @param context A context for the application
     * @param attrs   Attributes for the view
     */
    public ActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Init with context and attribute set and defStyleAttr
     *
     * @param context   A context for the application
     * @param attrs     Attributes for the view
     * @param defStyles Default style attr
     */
    public ActivityView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    /**
     * Called once the views are initialized. Registers for events, sets up the list
     * and starts loading the activities.
     */
    @Override
    protected void afterViews() {
        // Registered here and unregistered in onDetachedFromWindow; these calls must stay paired.
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        initProgressBar();
        setupRecycler();
        setupPullToRefresh();

        // The spinner stays visible until toggleProgressBar(false) is called. Loading starts from
        // the current time.
        toggleProgressBar(true);
        // Start requesting activities from now
        ((ActivityPresenter) presenter).getActivitiesSince(new Date().getTime());
    }

    /**
     * Use to instantiate the presenter
     *
     * @return a new activity presenter
     */
    @Override
    protected BasePresenter onPresenterCreate() {
        return createActivityPresenter();
    }

    /**
     * Override if you want to set another @ActivityPresenter for this View
     */
    protected ActivityPresenter createActivityPresenter() {
        return new ActivityPresenter(this);
    }

    /**
     * Setup pull-to-refresh
     */
    private void setupPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Four identical colours keep the refresh spinner from cycling through colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    /**
     * Setup the recycler for recent activity
     */
    private void setupRecycler() {
        // Built with the application context, not the view's context.
        this.layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        // Changes to the items do not resize the recycler itself.
        recycler.setHasFixedSize(true);

        adapter = new ActivityAdapter(getContext());
        recycler.setAdapter(adapter);
    }

    /**
     * This method is used to update the adapter with the items
     *
     * @param items the new items
     */
    public void updateAdapter(List<ActivityModel> items) {
        adapter.setItems(items);
    }


    /**
     * Pull to refresh callback
     */
    @Override
    public void onRefresh() {
        ((ActivityPresenter) presenter).getActivitiesSince(new Date().getTime());
    }

    /**
     * Method that determines when the refresh progress bar should end
     *
     * @param show true if the progress bar is visible, false otherwise
     */
    public void toggleRefreshing(boolean show) {
        // true shows the pull-to-refresh indicator, false stops it.
        swipeRefreshLayout.setRefreshing(show);
    }

    /**
     * Shows or hides the progress bar
     */
    public void toggleProgressBar(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    protected int contentId() {
        return R.layout.view_activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistered first, so no filter event reaches the presenter after it is detached.
        EventBus.getDefault().unregister(this);
        ((ActivityPresenter) presenter).detached();
    }


    /**
     * Filtering is done by the adapter on the given list.
     */
    public List<ActivityModel> getFilteredActivities(int typeActivity, List<ActivityModel> activityList) {
        return adapter.filterItems(typeActivity, activityList);
    }


    /**
     * EventBus finds this handler by the method name onEvent and the event type.
     */
    public void onEvent(EventShowActivityFilters event) {
        ((ActivityPresenter) presenter).filterActivities(event.getFilterType());
    }
}
