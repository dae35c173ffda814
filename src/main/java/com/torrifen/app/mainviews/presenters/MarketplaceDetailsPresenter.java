/*
 * Sends a bid on a marketplace auction, lowers the locally stored cash balance when it succeeds,
 * and turns known game errors into dialogs. makeABid checks for a detached view before the request
 * and again in each callback, and it checks for a zero amount before sending anything.
 * handleBidError maps game error codes to a message dialog or a bank dialog and passes anything
 * else to the shared handleError.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.content.DialogInterface;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.BidMadeEvent;
import com.torrifen.app.flavour_specific.FlavourManager;
import com.torrifen.app.mainviews.MarketplaceDetailsView;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketplaceDetailsPresenter extends BasePresenter<MarketplaceDetailsView> {

    public MarketplaceDetailsPresenter(MarketplaceDetailsView view) {
        super(view);
    }

    public boolean makeABid(String auctionId, long propertyId, final BigInteger amount) {
        if (isDetached()) {
            return false;
        }

        // A zero amount shows an alert and sends no request, and the method still returns true.
        if (amount.toString().equals("0")) {
            view.showAlert();
        } else {
            marketplaceApi.makeABid(auctionId, propertyId, amount, new Callback<Object>() {

                @Override
                public void success(Object o, Response response) {
                    if (isDetached()) {
                        return;
                    }

                    // The balance is adjusted locally rather than reloaded: with 5000 stored and a
                    // bid of 1200, the stored value becomes 3800.
                    final long currentCash = AppPreferences.getLong(PrefsKeys.CASH_BALANCE);
                    final long resultCash = currentCash - amount.longValue();
                    AppPreferences.putLong(PrefsKeys.CASH_BALANCE, resultCash);

                    view.showInformDialog(Utilities.getString(R.string.alert_title_success), Utilities.getString(R.string.alert_message_highest_bid), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Posted only when the dialog is dismissed, so subscribers react after
                            // the user closes it.
                            EventBus.getDefault().post(new BidMadeEvent());
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isDetached()) {
                        return;
                    }

                    handleBidError(error);
                }

            });
        }
        return true;
    }

    final void handleBidError(RetrofitError error) {
        // checkGameError and extractErrorBody come from BasePresenter, and the error body is read
        // only for game errors.
        final boolean isGameError = checkGameError(error);
        if (isGameError) {
            final ErrorBody errorBody = extractErrorBody(error);
            final String error_code = errorBody.getMeta().getLandlordErrorCode();
            if ("AUCTION_EXCEPTION".equals(error_code)) {
                view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), errorBody.getMeta().getMessage(), null);
            } else if ("NOT_ENOUGH_CASH".equals(error_code)) {
                // Both shortage codes open the bank dialog and differ only in the message string.
                AlertDialogActivity.openBankDialog((Activity) view.getContext(), Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_message_not_enough_cash_to_bid));
            } else if ("NOT_ENOUGH_COINS".equals(error_code)) {
                AlertDialogActivity.openBankDialog((Activity) view.getContext(), Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_message_not_enough_coins_to_bid));
            } else {
                // Unknown game codes fall back to the general handler and return early, which
                // skips the sound below.
                handleError(error);
                return;
            }
            // Played only for the three recognised codes.
            FlavourManager.getInstance(view.getContext()).playSound(2);
        } else {
            handleError(error);
        }
    }
}
