/*
 * Fetches the detail entries for one upgrade and lets the player buy it for a venue, driving an
 * UpgradeDetailsView through its progress, empty and result states. Both public methods log a
 * tracker action and return false without touching the view or the network when the presenter is
 * detached. Otherwise they show a progress indicator, fire an asynchronous api call and return
 * true at once. The Retrofit callbacks check detachment again because the view may go away before
 * the response arrives. A successful purchase also lowers the coin balance kept in AppPreferences,
 * so later readers of that key see the reduced amount.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.UpgradeDetailsView;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradeDetailsPresenter extends BasePresenter<UpgradeDetailsView> {

	public UpgradeDetailsPresenter(UpgradeDetailsView view) {
		super(view);
	}

	/**
	 * The boolean reports only whether the request was sent; the result reaches the view later
	 * through the callback. The tracker action is logged before the detach check, so it is
	 * recorded even when nothing is fetched.
	 */
	public boolean getUpgradeDetails(String upgradeId) {
		tracker.action("upgradeGet", upgradeId);
		if (isDetached()) {
			return false;
		}
		view.toggleProgressBar(true);
		api.getUpgradeDetails(upgradeId, new Callback<BaseResponse<List<UpgradeDetailsItem>>>() {
			@Override
			public void success(BaseResponse<List<UpgradeDetailsItem>> response, Response response2) {
				if (isDetached()) {
					return;
				}

				List<UpgradeDetailsItem> venueList = response.getResponse();
				// An empty list shows the empty view and leaves the adapter unchanged instead of
				// clearing it.
				if (venueList.isEmpty()) {
					view.showEmptyView();
				} else {
					view.hideEmptyView();
					view.updateAdapter(venueList);
				}

				view.toggleProgressBar(false);
			}

			@Override
			public void failure(RetrofitError error) {
				if (isDetached()) {
					return;
				}
				view.toggleProgressBar(false);

				handleError(error);
			}
		});

		return true;
	}

	/**
	 * price is final so the success callback can read it. It is the amount subtracted from the
	 * locally stored balance; no charged amount is read back from the BuyUpgrade response.
	 */
	public boolean buyUpgrade(final String venueId, String upgradeId, final long price) {
		tracker.action("upgradeBuy", upgradeId);
		if (isDetached()) {
			return false;
		}
		view.showActionProgressBar();
		api.buyUpgrade(venueId, upgradeId, new Callback<BaseResponse<BuyUpgrade>>() {
			@Override
			public void success(BaseResponse<BuyUpgrade> response, Response response2) {
				if (isDetached()) {
					return;
				}
				// subtract the price of the bought upgrade from the stored balance
				long playerBalance = AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE);
				// For example, a stored balance of 500 and a price of 120 leave 380 under
				// PLAYER_COIN_BALANCE.
				playerBalance = playerBalance - price;
				AppPreferences.putLong(PrefsKeys.PLAYER_COIN_BALANCE, playerBalance);
				view.hideActionProgressBar();
				// Both indicators are hidden so neither stays on screen once the purchase ends.
				view.toggleProgressBar(false);
				view.removeVenue(venueId);

				showSuccessDialog();
			}

			@Override
			public void failure(RetrofitError error) {
				if (isDetached()) {
					return;
				}
				view.hideActionProgressBar();
				view.toggleProgressBar(false);

				// Only an HTTP error whose meta carries the landlord error code NOT_ENOUGH_COINS
				// opens the bank dialog. Network errors, conversion errors and other codes go to
				// handleError. The kind check comes first, so extractErrorBody is only reached for
				// HTTP errors.
				if (error.getKind() == RetrofitError.Kind.HTTP && "NOT_ENOUGH_COINS".equals(extractErrorBody(error).getMeta().getLandlordErrorCode())) {
					// The cast needs the view's context to be an Activity; any other Context type
					// throws ClassCastException here.
					AlertDialogActivity.openBankDialog((Activity) view.getContext(), Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_message_not_enough_coins_to_upgrade));
					return;
				}
				handleError(error);
			}
		});

		return true;
	}

	private void showSuccessDialog() {
		view.showToast(R.string.alert_message_you_have_sucessfully_bought_upgrade, BaseViewI.TOAST.LENGTH_LONG);
	}
}
