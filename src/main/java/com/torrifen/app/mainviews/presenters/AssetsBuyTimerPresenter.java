/*
 * Drives the waiting-timer screen for an asset. finishNow asks the server to complete the asset at
 * once, boostRent opens the upgrades screen, and startTimer passes a time in milliseconds to the
 * view. finishNow shows a success dialog, or opens the bank dialog on a NOT_ENOUGH_COINS error;
 * any other error goes to handleError. boostRent and startTimer forward straight to the view
 * without checking isDetached.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.mainviews.AssetsBuyTimerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssetsBuyTimerPresenter extends BasePresenter<AssetsBuyTimerView> {

    public AssetsBuyTimerPresenter(final AssetsBuyTimerView view) {
        super(view);
    }

    /**
     * The tracker event is recorded first in either case. Returns false when detached, and true
     * once the request is sent.
     */
    public boolean finishNow(final String assetId) {
        tracker.action("finishNow");

        if (isDetached()) {
            return false;
        }

        view.showActionProgressBar();

        assetService.complete(assetId, new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> listBaseResponse, Response response) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                view.showSuccessDialog();
                view.hideProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                view.hideProgressBar();

                // The error code is read for every failure before the comparison. With the
                // constant on the left, a null code falls through to handleError.
                String errorName = extractErrorBody(error).getMeta().getLandlordErrorCode();
                if ("NOT_ENOUGH_COINS".equals(errorName)) {
                    final String missingCoinsMessage =
                            Utilities.getString(R.string.post_purchase_not_enough_coins_to_end_paperwork);

                    AlertDialogActivity.openBankDialog((Activity) view.getContext(),
                            "Ooops", missingCoinsMessage);
                } else {
                    handleError(error);
                }
            }
        });

        return true;
    }

    public void boostRent() {
        view.startUpgradesActivity();
    }

    public void startTimer(final long millis) {
        view.setTimerTime(millis);
    }
}
