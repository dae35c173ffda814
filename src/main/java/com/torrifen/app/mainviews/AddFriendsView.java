/*
 * Screen for searching people and adding them as friends: a search field, a pull-to-refresh list
 * of Details rows and a progress bar. User actions go to an AddFriendsPresenter created through
 * onPresenterCreate. A query goes to findFriends, a pull goes to refresh, and a tap on an add
 * button goes to addFriend with the row's id and formatted name. Public methods take results back
 * in: they fill the list, stop the refresh spinner, flag a too-short query and set the hosting
 * activity's result to OK.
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

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.customviews.FriendItemView;
import com.torrifen.app.customviews.SearchView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.AddFriendsPresenter;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

/**
 * This view is also the click listener for every row and the SearchView.Searchable that receives
 * queries.
 */
public class AddFriendsView extends BaseView implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SearchView.Searchable {
    @InjectView(R.id.recycler)
    RecyclerView recycler;
    @InjectView(R.id.search_view)
    SearchView searchView;
    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    private BaseRecycleAdapter<Details> adapter;

    public AddFriendsView(Context context) {
        this(context, null);
    }

    public AddFriendsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddFriendsView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    @Override
    protected void afterViews() {
        // isInEditMode is true in the layout editor preview, so none of the setup runs there.
        if (!isInEditMode()) {
            initSwipeRefreshLayout(R.id.swipe_refresh_layout);
            initProgressBar();
            setupRecycler();
            setupPullToRefresh();
            setupSearchView();
        }
    }

    /**
     * Overridable factory so a subclass can supply a different presenter; onPresenterCreate
     * returns its result.
     */
    protected AddFriendsPresenter createAddFriendsPresenter() {
        return new AddFriendsPresenter(this);
    }

    @Override
    public void onRefresh() {
        ((AddFriendsPresenter) presenter).refresh();
    }

    @Override
    public void onSearch(String query) {
        ((AddFriendsPresenter) presenter).findFriends(query);
    }


    @Override
    protected BasePresenter onPresenterCreate() {
        return createAddFriendsPresenter();
    }

    private void setupSearchView() {
        searchView.registerListener(this);
        // The hint is the name hint with its first letter capitalised plus "...", so "name"
        // becomes "Name...".
        searchView.setFieldHint(Utilities.firstLetterUppercase(getString(R.string.global_hint_name)) + "...");
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        // Every row is a FriendItemView whose clicks arrive at this view's onClick.
        adapter = new BaseRecycleAdapter<Details>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                FriendItemView friendItemView = new FriendItemView(getContext());
                friendItemView.setOnClickListener(AddFriendsView.this);
                return friendItemView;
            }
        };
        recycler.setAdapter(adapter);

    }

    private void setupPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    @Override
    protected int contentId() {
        return R.layout.view_add_friend;
    }

    public void displayFriends(List<Details> friends) {
        adapter.setItems(friends);
    }

    public void hideRefreshProgressBar() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the too-short-search error on the search field; nothing in this view checks the query
     * length itself.
     */
    public void showIndicatorRequired3Characters() {
        searchView.showError(getString(R.string.alert_search_terms_too_short));
    }

    @Override
    public void onClick(View v) {

        // Only clicks from a view with the add_friend ID are handled; any other click does
        // nothing.
        if (v.getId() == R.id.add_friend) {
            // The row position is read from a tag stored under the position_tag key; a missing
            // tag, or a position with no item, ends the click without a request.
            Integer position = (Integer) v.getTag(R.string.position_tag);
            if (position != null) {
                Details friend = adapter.getItem(position);
                if (friend != null) {
                    // The display name is built from first and last name using the
                    // player_name_format string.
                    String name = getString(R.string.player_name_format, friend.getFirstName(), friend.getLastName());
                    String id = friend.getId();
                    ((AddFriendsPresenter) presenter).addFriend(id, name);
                }
            }
        }
    }

    /**
     * The view's context must be an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    public void setResultOk() {
        ((Activity) getContext()).setResult(Activity.RESULT_OK);
    }
}
