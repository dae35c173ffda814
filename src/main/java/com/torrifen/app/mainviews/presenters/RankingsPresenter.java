/*
 * Loads one competitor board for the rankings screen, with the presenter itself acting as the
 * Retrofit callback for every request. getCompetitors and loadData check for detachment and show
 * the progress bar before fetching; refreshCompetitors fetches without either step. Whichever
 * entry point started the request, success and failure both clear the progress bar and the
 * refreshing indicator; success first passes the CompetitionModel to the adapter.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankingsPresenter extends BasePresenter<RankingsAbstractView> implements Callback<CompetitionModel> {

    public RankingsPresenter(RankingsAbstractView view) {
        super(view);
    }

    public boolean getCompetitors(PlayersBoard board) {
        if (isDetached())
            return false;

        view.toggleProgressBar(true);
        fetchCompetitors(board);

        return true;
    }

    public void loadData(PlayersBoard board) {
        if(isDetached()) {
            return;
        }

        view.toggleProgressBar(true);
        fetchCompetitors(board);
    }

    private void fetchCompetitors(PlayersBoard board) {
        // Every fetch logs the board's api value as an analytics action before the request is
        // sent.
        analytics.action("board", board.getApi());
        competitionApi.getCompetitors(board, this);
    }

    public void refreshCompetitors(PlayersBoard playersBoard) {
        fetchCompetitors(playersBoard);
    }

    @Override
    public void success(CompetitionModel competitionModel, Response response) {
        if (isDetached()) {
            return;
        }
        view.updateAdapter(competitionModel);
        view.toggleProgressBar(false);
        view.toggleRefreshing(false);
    }

    @Override
    public void failure(RetrofitError error) {
        if (isDetached()) {
            return;
        }
        view.toggleProgressBar(false);
        view.toggleRefreshing(false);
        handleError(error);
    }
}
