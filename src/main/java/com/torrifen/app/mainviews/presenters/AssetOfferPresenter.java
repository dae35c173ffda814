/*
 * Builds and sends an offer to buy a share of a venue from one shareholder, and acts as the
 * request's own callback. bind must be called before makeOffer, because the request reads the
 * seller and the venue from the bound shareholder and asset item. fullPrice is only stored here
 * and returned to callers. On success an information dialog is shown, and dismissing it posts a
 * CloseOfferActivityEvent on the default EventBus. On failure, two game error codes get their own
 * dialogs and every other error goes to handleError.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimeWait;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.eventbus.CloseOfferActivityEvent;
import com.torrifen.app.mainviews.AssetOfferView;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssetOfferPresenter extends BasePresenter<AssetOfferView> implements Callback<BaseResponse<AssetTimeWait>> {
    private long                           fullPrice;
    private ShareHoldersOwners.ShareHolderUser shareHolderUser;
    private AssetItem assetItem;

    public AssetOfferPresenter(final AssetOfferView view) {
        super(view);
    }

    /**
     * The tracker event fires before either check. Returns false when detached, or when the amount
     * is zero or negative after showing the empty-offer error on the edit text. Otherwise it sends
     * the request and returns true.
     */
    public boolean makeOffer(final float percent, final long amount) {
        tracker.action("offer", "make");

        if (isDetached()) {
            return false;
        }

        if (amount <= 0) {
            view.showEditTextError(Utilities.getString(R.string.alert_offer_empty));
            return false;
        }

        view.showActionProgressBar();

        JsonObject json = new JsonObject();

        json.addProperty("seller", shareHolderUser.getPlayerId());
        json.addProperty("venueId", assetItem.getVenue().getId());
        // Share is sent as percent times ten, so 2.5 becomes 25.0 as a float.
        json.addProperty("share", percent * 10);
        // The long amount is wrapped in a BigInteger before being added, so it is written as a
        // whole number such as 1500.
        json.addProperty("amount", BigInteger.valueOf(amount));

        assetService.makeOffer(json, this);

        return true;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public void bind(final long fullPrice, final ShareHoldersOwners.ShareHolderUser shareHolderUser, final AssetItem assetItem) {
        this.fullPrice = fullPrice;
        this.shareHolderUser = shareHolderUser;
        this.assetItem = assetItem;
    }

    @Override
    public void success(BaseResponse<AssetTimeWait> assetTimeWaitBaseResponse, Response response) {
        if (isDetached()) {
            return;
        }

        view.hideActionProgressBar();
        view.hideProgressBar();
        // The close event is posted in onDismiss before the detach check, so it goes out even if
        // the view has detached by the time the dialog closes.
        view.showInformDialog(Utilities.getString(R.string.alert_title_success), Utilities.getString(R.string.marketplace_offer_submited), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new CloseOfferActivityEvent());

                if (isDetached()) {
                    return;
                }

                view.hideProgressBar();
            }
        });
    }

    @Override
    public void failure(RetrofitError error) {
        if (isDetached()) {
            return;
        }

        view.hideActionProgressBar();

        // Only game errors are inspected. The ASSET_ERROR code shows the offer-already-done
        // message and NOT_ENOUGH_CASH opens the bank dialog; both return without calling
        // handleError.
        if (checkGameError(error)) {
            ErrorBody errorBody = extractErrorBody(error);

            if (errorBody.getMeta().getLandlordErrorCode().equals("ASSET_ERROR")) {
                view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_offer_already_done), null);
                return;
            } else if (errorBody.getMeta().getLandlordErrorCode().equals("NOT_ENOUGH_CASH")) {
                AlertDialogActivity.openBankDialog((Activity)view.getContext(),
                        Utilities.getString(R.string.alert_title_ooops) , Utilities.getString(R.string.alert_message_not_enough_cash_to_make_offer));
                return;
            }
        }

        // Reached for errors that are not game errors, and for game errors with any other code.
        handleError(error);
    }
}
