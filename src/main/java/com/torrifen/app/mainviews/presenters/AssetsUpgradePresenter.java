/*
 * Lists the upgrades available for a venue, buys them one at a time, and loads the full upgrade
 * catalogue into a lookup map for the view. loadUpgrades drops upgrades whose ids are in the given
 * list, shows the rest, and passes the remaining count to the tutorial view. After a purchase,
 * buyUpgrade updates the view in place: it removes the bought row and switches to the empty view
 * once none are left. initUpgradeHashMap keys each catalogue item by its id, so the view can look
 * up an item's details from an upgrade id.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.AssetsUpgradeView;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssetsUpgradePresenter extends BasePresenter<AssetsUpgradeView> {


    public AssetsUpgradePresenter(final AssetsUpgradeView view) {
        super(view);
    }

    /**
     * The request is sent without a detach check; isDetached is only checked inside the callbacks.
     * A null assetIds list means nothing is filtered out.
     */
    public void loadUpgrades(final String venueId, final List<String> assetIds) {
        assetService.getUpgrades(venueId, new Callback<BaseResponse<AssetsUpgrade>>() {
            @Override
            public void success(BaseResponse<AssetsUpgrade> assetsUpgrade, Response response) {
                if (isDetached()) {
                    return;
                }

                List<AssetsUpgrade.Upgrade> itemsList = assetsUpgrade.getResponse().getAvailable();
                view.hideProgressBar();
                view.hideRefreshingView();

                // Items are removed from the response's own list while it is walked by index, so i
                // steps back after each removal to look at the item that moved into slot i.
                // Example: for [a, b, c] with b excluded, b is removed at i=1, i drops to 0, and
                // the next pass checks c at index 1. The break stops comparing ids once a match is
                // found.
                if (assetIds != null) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        for (final String assetId : assetIds) {
                            if (itemsList.get(i).getUpgradeId().equals(assetId)) {
                                itemsList.remove(i);
                                i -= 1;
                                break;
                            }
                        }
                    }
                }

                if (itemsList.isEmpty()) {
                    view.showEmptyView();
                } else {
                    view.setItems(itemsList);
                }

                // Receives the count after filtering, which may be 0.
                view.setTutorialView(itemsList.size());
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideRefreshingView();
                view.hideProgressBar();

                handleError(error);
            }
        });
    }

    /**
     * position is the row index that updateCoinBalance and removeItem act on. Returns false when
     * detached, and true once the request is sent; the tracker event is recorded before the check.
     */
    public boolean buyUpgrade(final int position, final String venueId, final String upgradeId) {
        tracker.action("buyUpgrade2", upgradeId);

        if (isDetached()) {
            return false;
        }

        view.showActionProgressBar();

        assetService.buyUpgrade(venueId, upgradeId, new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                view.addBoughtItemId(upgradeId);
                view.showInformDialog();
                view.addAssetsId(upgradeId);

                // The index is checked against the count before removeItem shrinks the list. For
                // example, with 3 upgrades, position 2 updates the coin balance but position 3
                // would not.
                if (position < view.getUpgradesCount()) {
                    view.updateCoinBalance(position);
                }

                view.removeItem(position);

                // Reads the count again after the removal, so buying the last remaining upgrade
                // switches to the empty view.
                if (view.getUpgradesCount() == 0) {
                    view.showEmptyView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();

                // The error body is only read for HTTP errors; other kinds of error go straight to
                // handleError.
                if (error.getKind() == RetrofitError.Kind.HTTP) {
                    ErrorBody errorBody = extractErrorBody(error);
                    final String errorName = errorBody.getMeta().getLandlordErrorCode();

                    if ("NOT_ENOUGH_COINS".equals(errorName)) {
                        AlertDialogActivity.openBankDialog((Activity) view.getContext(),
                                Utilities.getString(R.string.alert_title_ooops),
                                Utilities.getString(R.string.alert_message_not_enough_coins_to_upgrade));
                        return;
                    }
                }

                handleError(error);
            }
        });

        return true;
    }

    public void initUpgradeHashMap() {
        upgradeService.getUpgrades(new Callback<List<UpgradeItem>>() {
            @Override
            public void success(List<UpgradeItem> upgradeItems, Response response) {
                if (isDetached()) {
                    return;
                }

                // If two catalogue items share an id, the later one replaces the earlier one in
                // the map.
                HashMap<String, UpgradeItem> upgradeItemMap = new HashMap<>();

                for (UpgradeItem item : upgradeItems) {
                    upgradeItemMap.put(item.getId(), item);
                }

                view.setUpgradeItemHashMap(upgradeItemMap);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                handleError(error);
            }
        }, true);
    }
}
