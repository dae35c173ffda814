/*
 * Shows the friends leaderboard through RankingsPresenter and always passes PlayersBoard.FRIENDS.
 * fetchData loads the board, refreshApiData refreshes the competitors, and updateData returns what
 * getCompetitors answers. Each row is a UserItemView tagged true under R.id.remove_friend.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.customviews.UserItemView;
import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;
import com.torrifen.app.mainviews.presenters.RankingsPresenter;

/**
 * The friends board. Its rows mark the player as a friend, so the portfolio they open offers removal.
 */
public class FriendsRankingsView extends RankingsAbstractView {

    public FriendsRankingsView(Context context) {
        super(context);
    }

    @Override
    protected void fetchData() {
        ((RankingsPresenter) presenter).loadData(PlayersBoard.FRIENDS);
    }

    @Override
    public void refreshApiData() {
        ((RankingsPresenter) presenter).refreshCompetitors(PlayersBoard.FRIENDS);
    }

    @Override
    public boolean updateData() {
        return ((RankingsPresenter) presenter).getCompetitors(PlayersBoard.FRIENDS);
    }

    @Override
    protected boolean initAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        adapter = new BaseRecycleAdapter<RankingItem>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                UserItemView itemView = new UserItemView(getContext());
                // The tag is a boxed true, the value that passes the Boolean.TRUE.equals test in
                // LeaderboardPresenter.seeFriendsPortfolio.
                itemView.setTag(R.id.remove_friend, true);
                return itemView;
            }
        };
        recycler.setAdapter(adapter);
        return true;
    }
}
