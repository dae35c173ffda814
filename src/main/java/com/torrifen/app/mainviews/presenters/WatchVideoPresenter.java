/*
 * Refreshes the video-ad screen. It hides the content, and when the ads SDK is initialized it
 * fetches the remaining-ad status and stores it in the shared adsManager before asking the view to
 * redraw. If the SDK is not initialized, the view redraws at once with whatever adsManager already
 * holds. On every completed path both the progress indicator and the refresh indicator are turned
 * off.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.VideoAdsStatusModel;
import com.torrifen.app.mainviews.WatchVideoView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WatchVideoPresenter extends BasePresenter<WatchVideoView> {

	public WatchVideoPresenter(WatchVideoView view) {
		super(view);
	}

    public boolean loadData(boolean showProgressBar, boolean requestToRefreshServer){
        if (isDetached()) {
            return false;
        }

        // showProgressBar only decides whether the indicator is turned on; every completed path
        // turns it off regardless.
        if (showProgressBar) {
            view.toggleProgressBar(true);
        }
        view.setContentVisibility(false);

        if (adsManager.isInitialized()) {
            adsService.getVideoAdsStatus(new Callback<BaseResponse<VideoAdsStatusModel>>() {
                @Override
                public void success(BaseResponse<VideoAdsStatusModel> videoAdsStatusModelResponse, Response response2) {
                    if (isDetached()) {
                        return;
                    }
                    // The three status values are stored in adsManager before the view is told to
                    // update its layout.
                    adsManager.setData(videoAdsStatusModelResponse.getResponse().getVideoAdsLeft(),
                            videoAdsStatusModelResponse.getResponse().getTimeLeft(),
                            videoAdsStatusModelResponse.getResponse().getVideoAdsNextPrize());
                    view.updateLayout();
                    view.toggleProgressBar(false);
                    view.setContentVisibility(true);
                    view.hideRefreshingProgressBar();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (isDetached()) {
                        return;
                    }
                    // The content is not made visible again on failure, so it stays hidden until a
                    // later successful load.
                    errorHandler.handleError(view.getContext(), retrofitError);
                    view.toggleProgressBar(false);
                    view.hideRefreshingProgressBar();
                }
            });
        }
        else {
            view.updateLayout();
            view.toggleProgressBar(false);
            view.setContentVisibility(true);
            view.hideRefreshingProgressBar();
        }
        return true;
    }
}
