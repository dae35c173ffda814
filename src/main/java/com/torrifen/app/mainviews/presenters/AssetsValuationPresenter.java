/*
 * Loads an asset valuation and buys assets through the api, driving the attached view's progress
 * indicators and dialogs. Each public method returns false without calling the api when the view
 * is detached, and each callback returns early if the view detached while the request was in
 * flight. A successful purchase lowers the stored cash balance and opens the asset timer screen. A
 * failed purchase is mapped from its error code to a dialog.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.flavour_specific.FlavourManager;
import com.torrifen.app.mainviews.AssetsValuationView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssetsValuationPresenter extends BasePresenter<AssetsValuationView> {

    public AssetsValuationPresenter(@NonNull AssetsValuationView view) {
        super(view);
    }

    /**
     * Returns true once the request is issued; the valuation itself arrives later through
     * view.calculateVariables, not through the return value.
     */
    public boolean loadAssetsValuation(String id) {
        if(isDetached()){
            return false;
        }
        view.showProgressBar();
        api.getAssetsValuation(id, new Callback<BaseResponse<AssetsValuationModel>>() {
            @Override
            public void success(BaseResponse<AssetsValuationModel> assetsValuationModelResponse, Response response) {
                // The view may have detached while the request was running, so it is checked again
                // before touching it.
                if(isDetached()){
                    return;
                }
                view.hideProgressBar();
                view.calculateVariables(assetsValuationModelResponse.getResponse());
            }

            @Override
            public void failure(RetrofitError error) {
                if(isDetached()){
                    return;
                }
                view.hideProgressBar();
                handleError(error);
            }
        });
        return true;
    }

    public boolean buyVenue(String assetID, int price) {
        // The analytics action is recorded before the detach check, so it is logged even when
        // false is returned and nothing is bought.
        analytics.action("venue", "buy");
        if(isDetached()){
            return false;
        }
        view.showActionProgressBar();
        api.buyAsset(assetID, price, new Callback<BaseResponse<AssetTimerModel>>() {
            @Override
            public void success(BaseResponse<AssetTimerModel> asset, Response response) {
                if(isDetached()){
                    return;
                }
                final AssetTimerModel assetTimer = asset.getResponse();
                // Deducts the server-reported price, not the price argument, from the locally
                // stored balance; for example, a stored 5000 and a returned price of 1200 leave
                // 3800.
                AppPreferences.putLong(PrefsKeys.CASH_BALANCE, AppPreferences.getLong(PrefsKeys.CASH_BALANCE) - assetTimer.getPrice());
                onBuySuccess(asset.getResponse());
            }

            @Override
            public void failure(RetrofitError error) {
                if(isDetached()){
                    return;
                }
                // Both indicators are hidden, so whichever one is showing is cleared before the
                // error dialog appears.
                view.hideProgressBar();
                view.hideActionProgressBar();
                showPurchaseError(error);
            }
        });
        return true;
    }

    final void showPurchaseError(RetrofitError error){
        final String oops = Utilities.getString(R.string.alert_title_ooops);
        // The decision rests on the error code carried in the meta of the parsed error body.
        String code = extractErrorBody(error).getMeta().getLandlordErrorCode();
        if ("NOT_ENOUGH_CASH".equals(code)) {
            String message;
            // A tutorial status of at most 3 gets the tutorial message in an inform dialog instead
            // of the bank dialog; status 3 gets the tutorial text, status 4 gets the bank dialog.
            if (AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) <= 3) {
                message = Utilities.getString(R.string.tutorial_not_enough_cash);
                view.showInformDialog("", message, null);
            } else {
                message = Utilities.getString(R.string.alert_message_not_enough_cash_to_buy_prop);
                view.showOpenBankDialog(message);
            }
        } else if ("NOT_ENOUGH_COINS".equals(code)) {
            String message = Utilities.getString(R.string.alert_message_not_enough_coins_to_buy_prop);
            view.showOpenBankDialog(message);
        } else if ("UC_LIMIT".equals(code)) {
            // The upgrade cost shown in the message comes from preferences, not from the error.
            String message = Utilities.getString(R.string.alert_message_not_enough_lawyers, AppPreferences.getLong(PrefsKeys.LAWYER_UPGRADE_COST));
            AlertDialogActivity.showLawyerUpgradeDialog(context, listener, (Activity) view.getContext(), oops, message);
        } else if ("PORTFOLIO_LIMIT".equals(code)) {
            String message = Utilities.getString(R.string.alert_message_not_enough_property_slots, AppPreferences.getLong(PrefsKeys.TYCOON_UPGRADE_COST));
            AlertDialogActivity.showTycoonUpgradeDialog(context, listener, (Activity) view.getContext(), oops, message);
        } else if ("PROPERTY_UC".equals(code)) {
            String message = Utilities.getString(R.string.alert_message_paperwork_pending);
            view.showInformDialog(oops, message);
        } else {
            // Unrecognised codes go to the generic handler and return early, so the sound below
            // plays only for the five recognised codes.
            handleError(error);
            return;
        }
        FlavourManager.getInstance(view.getContext()).playSound(2);
    }

    final void onBuySuccess(AssetTimerModel asset) {
        // The end time is set on the model before it is handed to the timer screen.
        asset.setTimeEnd();
        view.hideProgressBar();
        view.hideActionProgressBar();
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
        // RESULT_OK is set on the hosting activity before the timer screen opens, so whatever
        // started that activity can see that a purchase completed.
        view.startActivityAssetTimer(asset);
    }
}
