package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Service to handle upgrades
 */
public interface UpgradeService {

    /**
     * The upgrade list comes from an info path, while details and purchases use separate paths
     * keyed by id.
     */
    String UPGRADES_ENDPOINT = "/landlord/info/upgrades";
    String UPGRADES_DETAILS_ENDPOINT = "/landlord/upgrades/{upgradeId}";
    String BUY_UPGRADE_ENDPOINT = "/landlord/assets/{venueId}/upgrades/{upgradeId}/buy";

    /**
     * Gets the list of upgrades
     * @param cb callback into the presenter
     */
    @GET(UPGRADES_ENDPOINT)
    void getUpgrades(Callback<BaseResponse<List<UpgradeItem>>> cb);

    /**
     * Gets the details of an upgrade
     * @param upgradeId upgradeId to get the details from
     * @param cb callback into the presenter
     */
    @GET(UPGRADES_DETAILS_ENDPOINT)
    void getUpgradeDetails(@Path("upgradeId") final String upgradeId,
                           Callback<BaseResponse<List<UpgradeDetailsItem>>> cb);

    /**
     * Buys an upgrade for a venue
     * @param venueId venueId
     * @param upgradeId upgradeId
     * @param cb callback into the presenter
     */
    @GET(BUY_UPGRADE_ENDPOINT)
    void buyUpgrade(@Path("venueId") final String venueId,
                    @Path("upgradeId") final String upgradeId,
                    Callback<BaseResponse<BuyUpgrade>> cb);
}
