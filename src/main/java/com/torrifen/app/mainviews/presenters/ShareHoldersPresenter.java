/*
 * Shows the owners of one asset. loadData requests the asset's valuation and, only after that
 * succeeds, the owner list; the valuation data itself is never used. A failure of either request
 * hides the progress bar and goes to handleError. The presenter only hides the progress bar and
 * never shows it.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.mainviews.ShareHoldersView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareHoldersPresenter extends BasePresenter<ShareHoldersView> {

    public ShareHoldersPresenter(ShareHoldersView view) {
        super(view);
    }

    /**
     * Load shareholders data
     * @param assetId - asset id
     */
    public void loadData(final String assetId) {
        // Logged on every call, before any request and with no detachment check.
        analytics.action("shareholders", "view");
        // The owners are requested once the valuation call succeeds
        assetsApi.getAssetsValuation(assetId, new Callback<BaseResponse<AssetsValuationModel>>() {
            @Override
            public void success(BaseResponse<AssetsValuationModel> assetsValuationModelBaseResponse, Response response) {
                if(isDetached()) {
                    return;
                }

                // assetId is final so that this nested callback can capture it.
                assetsApi.getOwners(assetId, new Callback<BaseResponse<ShareHoldersOwners>>() {
                    @Override
                    public void success(BaseResponse<ShareHoldersOwners> shareHoldersOwnersBaseResponse, Response response) {
                        if(isDetached()) {
                            return;
                        }

                        view.hideProgressBar();
                        List<ShareHoldersOwners.ShareHolderUser> users = shareHoldersOwnersBaseResponse.getResponse().getOwners();
                        // An empty owner list shows the empty view instead of the list.
                        if (users.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.setOwners(users);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(isDetached()) {
                            return;
                        }
                        view.hideProgressBar();
                        handleError(error);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                if(isDetached()) {
                    return;
                }
                view.hideProgressBar();
                handleError(error);
            }
        });
    }
}
