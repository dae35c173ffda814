/*
 * Declares the Retrofit calls that fetch the player's activity feed since a given time in millis,
 * optionally narrowed by a filter path segment.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ActivityService {
    String ACTIVITY_ENDPOINT = "/landlord/activities/since/{millis}";
    /**
     * Builds on the base path, so millis 1000 with filter x requests
     * /landlord/activities/since/1000/filter/x.
     */
    String ACTIVITY_FILTER_ENDPOINT = ACTIVITY_ENDPOINT + "/filter/{filter}";

    @GET(ACTIVITY_ENDPOINT)
    void getActivities(@Path("millis") long millis, Callback<BaseResponse<List<ActivityModel>>> cb);

    @GET(ACTIVITY_FILTER_ENDPOINT)
    void getFilteredActivities(@Path("millis") long millis, @Path("filter") String filter, Callback<ActivityModel> cb);
}
