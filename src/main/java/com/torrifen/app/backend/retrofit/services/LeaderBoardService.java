/*
 * Declares the Retrofit calls for the player's competitor list: fetching competitors of a given
 * type, searching with a JSON query, and adding or removing a competitor by id. Adding and
 * removing are GET requests with the id carried in the path.
 */
package com.torrifen.app.backend.retrofit.services;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.Details;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface LeaderBoardService {
    String COMPETITORS_ENDPOINT = "/landlord/competitors/{type}";
    String COMPETITORS_ADD = "/landlord/competitors/add/{id}";
    String COMPETITORS_SEARCH = "/landlord/competitors/search";
    String REMOVE_FRIEND = "/landlord/competitors/remove/{friendId}";

    @GET(COMPETITORS_ENDPOINT)
    void getCompetitors(@Path("type") String type, Callback<BaseResponse<CompetitionModel>> callback);

    /**
     * Unlike getCompetitors, the reply is parsed directly into Details with no BaseResponse
     * wrapper.
     */
    @GET(COMPETITORS_ADD)
    void addCompetitors(@Path("id") String id, Callback<Details> callback);

    /**
     * The search body is a raw JsonObject built by the caller; matches come back as a wrapped list
     * of Details.
     */
    @POST(COMPETITORS_SEARCH)
    void searchCompetitors(@Body JsonObject body, Callback<BaseResponse<List<Details>>> callback);

    @GET(REMOVE_FRIEND)
    void removeFriend(@Path("friendId") String friendId, Callback<Object> callback);
}
