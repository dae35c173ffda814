/*
 * Wraps LeaderBoardService for leaderboards, adding and removing friends, and player search. Only
 * getCompetitors unwraps its BaseResponse: addCompetitors gets Details directly, removeFriend gets
 * an untyped Object, and search gets a wrapped list.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.retrofit.services.LeaderBoardService;
import com.torrifen.app.enums.PlayersBoard;

import java.util.List;

import retrofit.Callback;

/**
 * Leaderboards, player search and friends over LeaderBoardService.
 */
public class LeaderBoardApi extends BaseApi {
    private LeaderBoardService service;

    LeaderBoardApi() {
        service = restAdapter.create(LeaderBoardService.class);
    }

    public void getCompetitors(PlayersBoard board, Callback<CompetitionModel> callback) {
        // getApi() turns the board enum into the service argument, and unwrap passes the callback
        // only the CompetitionModel.
        service.getCompetitors(board.getApi(), unwrap(callback));
    }

    public void addCompetitors(String playerId, Callback<Details> callback) {
        service.addCompetitors(playerId, callback);
    }

    public void removeFriend(String friendId, Callback<Object> callback) {
        service.removeFriend(friendId, callback);
    }

    /**
     * Posts {"query": query}.
     */
    public void searchCompetitors(String query, Callback<BaseResponse<List<Details>>> callback) {
        JsonObject body = new JsonObject();
        // The key is a plain string, so a change to it alters the request body with no
        // compile-time check.
        body.addProperty("query", query);
        service.searchCompetitors(body, callback);
    }
}
