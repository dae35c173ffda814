/*
 * Gives the presenters one object for the backend calls and forwards each one to the Api wrapper
 * that serves it. Five wrappers are taken in the constructor: players, bank, property buying,
 * config and upgrades. Every method passes its arguments and callback on unchanged and returns
 * nothing. The result, or failure, arrives only through the callback, with whatever type that
 * wrapper's method declares. No call is checked, cached or combined here, so the facade adds no
 * state of its own between calls.
 */
package com.torrifen.app;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BankConsumeReport;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.Config;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.backend.models.requests.BoostPayload;
import com.torrifen.app.backend.retrofit.apis.BankApi;
import com.torrifen.app.backend.retrofit.apis.BuyPropertiesApi;
import com.torrifen.app.backend.retrofit.apis.ConfigApi;
import com.torrifen.app.backend.retrofit.apis.PlayersApi;
import com.torrifen.app.backend.retrofit.apis.UpgradeApi;

import java.util.List;

import retrofit.Callback;

/**
 * The presenters' single "api": forwards each call to the Api wrapper that serves it.
 */
public class ApiFacade {
    /**
     * Each wrapper is set once in the constructor; a null one fails only when a call routed to it
     * is made.
     */
    private final PlayersApi playersApi;
    private final BankApi bankApi;
    private final BuyPropertiesApi buyPropertiesApi;
    private final ConfigApi configApi;
    private final UpgradeApi upgradeApi;

    public ApiFacade(PlayersApi playersApi, BankApi bankApi, BuyPropertiesApi buyPropertiesApi,
                     ConfigApi configApi, UpgradeApi upgradeApi) {
        this.playersApi = playersApi;
        this.bankApi = bankApi;
        this.buyPropertiesApi = buyPropertiesApi;
        this.configApi = configApi;
        this.upgradeApi = upgradeApi;
    }

    /**
     * The player calls below all go to playersApi.
     */
    public void getCurrentPlayer(Callback<PlayerInfoModel> callback) {
        playersApi.getCurrentPlayer(callback);
    }

    /**
     * since is passed through unchanged; this class gives it no meaning of its own.
     */
    public void fetchAnnouncements(long since, Callback<BaseResponse<List<Announcement>>> callback) {
        playersApi.fetchAnnouncements(since, callback);
    }

    public void buySkill(String skillId, Callback<Object> callback) {
        playersApi.buySkill(skillId, callback);
    }

    /**
     * Overload chosen by the argument type: a payload here gets a JsonObject response in a
     * BaseResponse.
     */
    public void buyBoost(BoostPayload payload, Callback<BaseResponse<JsonObject>> callback) {
        playersApi.buyBoost(payload, callback);
    }

    /**
     * This overload takes the boost type instead and calls back with a BoostPrice.TYPE.
     */
    public void buyBoost(BoostPrice.TYPE type, Callback<BoostPrice.TYPE> callback) {
        playersApi.buyBoost(type, callback);
    }

    public void getBoostPrice(Callback<BaseResponse<JsonObject>> callback) {
        playersApi.getBoostPrice(callback);
    }

    public void getDailyReward(Callback<DailyRewardModel> callback) {
        playersApi.getDailyReward(callback);
    }

    /**
     * The bank calls below, from prices to purchases and refills, all go to bankApi.
     */
    public void getBankPrices(Callback<BaseResponse<BankPrices>> callback) {
        bankApi.getBankPrices(callback);
    }

    public void getRefills(Callback<List<BankPrice>> callback) {
        bankApi.getRefills(callback);
    }

    public void reportConsume(BankConsumeReport report, Callback<JsonObject> callback) {
        bankApi.reportConsume(report, callback);
    }

    /**
     * The callback gets a PurchaseServerPost, the same type that was sent.
     */
    public void buy(PurchaseServerPost purchase, Callback<PurchaseServerPost> callback) {
        bankApi.buy(purchase, callback);
    }

    public void refill(BankPrice price, Callback<JsonObject> callback) {
        bankApi.refill(price, callback);
    }

    /**
     * Both property calls go to buyPropertiesApi and are keyed by venueId.
     */
    public void getAssetsValuation(String venueId, Callback<BaseResponse<AssetsValuationModel>> callback) {
        buyPropertiesApi.getAssetsValuation(venueId, callback);
    }

    /**
     * shares is passed through unchanged to buyPropertiesApi.
     */
    public void buyAsset(String venueId, int shares, Callback<BaseResponse<AssetTimerModel>> callback) {
        buyPropertiesApi.buyAsset(venueId, shares, callback);
    }

    /**
     * The only call routed to configApi.
     */
    public void getConfig(Callback<BaseResponse<Config>> callback) {
        configApi.getConfig(callback);
    }

    /**
     * The upgrade calls below go to upgradeApi.
     */
    public void getUpgrades(Callback<List<UpgradeItem>> callback) {
        upgradeApi.getUpgrades(callback);
    }

    public void getUpgradeDetails(String upgradeId, Callback<BaseResponse<List<UpgradeDetailsItem>>> callback) {
        upgradeApi.getUpgradeDetails(upgradeId, callback);
    }

    /**
     * venueId comes before upgradeId; both are Strings, so swapping them still compiles.
     */
    public void buyUpgrade(String venueId, String upgradeId, Callback<BaseResponse<BuyUpgrade>> callback) {
        upgradeApi.buyUpgrade(venueId, upgradeId, callback);
    }
}
