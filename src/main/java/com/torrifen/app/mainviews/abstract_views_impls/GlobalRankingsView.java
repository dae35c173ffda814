/*
 * Shows one non-friend leaderboard through RankingsPresenter. No board is known at construction,
 * so fetchData does nothing until loadData stores a board and fetches it. After that, fetchData
 * and refreshApiData both use the stored board. Rows are plain UserItemView items with no removal
 * tag.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.customviews.UserItemView;
import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;
import com.torrifen.app.mainviews.presenters.RankingsPresenter;

/**
 * A local, national or world board, chosen by loadData after construction.
 */
public class GlobalRankingsView extends RankingsAbstractView {

    /**
     * Null until loadData runs; refreshApiData passes it on as it is, with no null check.
     */
    private PlayersBoard board;

    public GlobalRankingsView(Context context) {
        super(context);
    }

    public void loadData(PlayersBoard board) {
        // Stored before fetching because fetchData reads the field, not the argument.
        this.board = board;
        fetchData();
    }

    /**
     * Also called from the constructor, before any board is set; it then fetches nothing.
     */
    @Override
    protected void fetchData() {
        if (board != null) {
            ((RankingsPresenter) presenter).loadData(board);
        }
    }

    @Override
    public void refreshApiData() {
        ((RankingsPresenter) presenter).refreshCompetitors(board);
    }

    @Override
    protected boolean initAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        adapter = new BaseRecycleAdapter<RankingItem>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                return new UserItemView(getContext());
            }
        };
        recycler.setAdapter(adapter);
        return true;
    }
}
