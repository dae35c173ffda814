/*
 * Wraps UpgradeService and keeps the catalogue from the last successful getUpgrades fetch in a
 * field, so later calls can skip the network. Details and purchases are forwarded unchanged and
 * never touch that field. The one-argument getUpgrades always fetches but still refreshes the
 * field.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.backend.retrofit.services.UpgradeService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The upgrade catalogue, the venues an upgrade can go to and buying it, over UpgradeService.
 */
public class UpgradeApi extends BaseApi {
    private UpgradeService service;
    /**
     * Null until the first successful fetch; a failure leaves the previous value in place.
     */
    private List<UpgradeItem> upgrades;

    UpgradeApi() {
        service = restAdapter.create(UpgradeService.class);
    }

    public void getUpgrades(Callback<List<UpgradeItem>> callback) {
        getUpgrades(callback, false);
    }

    /**
     * With useCache, a catalogue fetched before is handed back at once instead of asked again.
     */
    public void getUpgrades(final Callback<List<UpgradeItem>> callback, boolean useCache) {
        // The cached answer reaches the caller on its own thread before this method returns. It
        // comes with a null Response and is the same list object every cached caller receives.
        if (useCache && upgrades != null) {
            callback.success(upgrades, null);
            return;
        }
        service.getUpgrades(unwrap(new Callback<List<UpgradeItem>>() {
            @Override
            public void success(List<UpgradeItem> upgradeItems, Response response) {
                // Stored before the caller is told, so a cached call made from inside the callback
                // already sees it.
                upgrades = upgradeItems;
                callback.success(upgradeItems, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        }));
    }

    public void getUpgradeDetails(String upgradeId, Callback<BaseResponse<List<UpgradeDetailsItem>>> callback) {
        service.getUpgradeDetails(upgradeId, callback);
    }

    public void buyUpgrade(String venueId, String upgradeId, Callback<BaseResponse<BuyUpgrade>> callback) {
        service.buyUpgrade(venueId, upgradeId, callback);
    }
}
