/*
 * Loads the activity feed from the server, runs each received batch through the backup helper to
 * get the full list, and keeps that list so later filtering can work without another request.
 * After a successful load the view's adapter is refreshed and both loading indicators are cleared.
 * filterActivities asks the view to narrow the stored list and then shows the result.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.ActivityView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityPresenter extends BasePresenter<ActivityView> {
    private List<ActivityModel> allItems = new ArrayList<>();

    public ActivityPresenter(final ActivityView view) {
        super(view);
    }

    /**
     * The since argument goes only to the backup helper. The request itself uses the timestamp
     * saved in preferences under ACTIVITY_TIME_STAMP.
     */
    public void getActivitiesSince(final long since) {
        tracker.action("activities");
        activityService.getActivities(
                AppPreferences.getLong(PrefsKeys.ACTIVITY_TIME_STAMP),
                new Callback<BaseResponse<List<ActivityModel>>>() {
                    @Override
                    public void success(BaseResponse<List<ActivityModel>> listBaseResponse, Response response) {
                        final List<ActivityModel> items = listBaseResponse.getResponse();
                        // The merged list is stored before the detach check, so a later filter
                        // sees the newest data even if the view was gone when the answer arrived.
                        allItems = backupHelper.backupActivities(items, since);

                        if (isDetached()) {
                            return;
                        }

                        view.updateAdapter(allItems);
                        view.toggleRefreshing(false);
                        view.toggleProgressBar(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isDetached()) {
                            return;
                        }
                        view.toggleRefreshing(false);
                        view.toggleProgressBar(false);
                        handleError(error);
                    }
                }
        );
    }

    /**
     * Returns false without touching the view when detached. Before the first successful load,
     * allItems is still the empty list it was created with, so the view is given an empty list to
     * filter.
     */
    public boolean filterActivities(int filter){
        if(isDetached()){
            return false;
        }

        List<ActivityModel> tempItems = view.getFilteredActivities(filter, allItems);

        view.updateAdapter(tempItems);
        return true;
    }
}
