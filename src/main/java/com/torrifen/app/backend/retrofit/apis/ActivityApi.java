/*
 * Fetches the activity feed by forwarding to a Retrofit proxy of ActivityService built from
 * BaseApi's shared adapter, so the request gets the shared endpoint and headers.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.backend.retrofit.services.ActivityService;

import java.util.List;

import retrofit.Callback;

/**
 * The activity feed over ActivityService.
 */
public class ActivityApi extends BaseApi {
    private ActivityService service;

    ActivityApi() {
        service = restAdapter.create(ActivityService.class);
    }

    public void getActivities(long millis, Callback<BaseResponse<List<ActivityModel>>> callback) {
        // millis is passed through unchanged, and the callback receives the response still wrapped
        // in its BaseResponse.
        service.getActivities(millis, callback);
    }
}
