/*
 * Wraps the Retrofit PlayersService for player actions: profile, skills, boosts, announcements,
 * code redemption, video-ad status and daily rewards. Most methods hand the caller's callback
 * straight to the service. The others insert an adapter callback that unwraps the BaseResponse
 * envelope, tags results with the boost type, or caches profile values in AppPreferences.
 * getDailyReward reads the player ID that getCurrentPlayer stores, so the profile fetch has to
 * have succeeded at least once before the reward request carries a real ID.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.VideoAdsStatusModel;
import com.torrifen.app.backend.models.requests.BoostPayload;
import com.torrifen.app.backend.models.requests.DailyRewardRequest;
import com.torrifen.app.backend.retrofit.services.PlayersService;
import com.torrifen.app.enums.PrefsKeys;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayersApi extends BaseApi {
    /**
     * Built once in the constructor from the restAdapter inherited from BaseApi, then shared by
     * every call on this instance.
     */
    private PlayersService service;

    /**
     * Package-private, so only code in this package can create instances.
     */
    PlayersApi() {
        service = restAdapter.create(PlayersService.class);
    }


    /**
     * Unwraps the BaseResponse envelope and hands the caller the bare PlayerInfoModel. A null
     * envelope is turned into a failure carrying the request URL and a NullPointerException, so
     * the caller never gets success with nothing in it.
     */
    public void getCurrentPlayer(final Callback<PlayerInfoModel> callback) {
        service.getCurrentPlayer(new Callback<BaseResponse<PlayerInfoModel>>() {
            @Override
            public void success(BaseResponse<PlayerInfoModel> playerInfoModelBaseResponse, Response response) {
                if (playerInfoModelBaseResponse == null) {
                    callback.failure(RetrofitError.unexpectedError(response.getUrl(), new NullPointerException()));
                    return;
                }
                PlayerInfoModel playerInfoModel = playerInfoModelBaseResponse.getResponse();

                // These preference writes happen before callback.success, so code run from the
                // callback already sees the new ID, coin and cash balances, referral code, cash
                // limit and photo. getDailyReward also relies on the PLAYER_ID stored here.
                AppPreferences.putString(PrefsKeys.PLAYER_ID, playerInfoModel.getDetails().getId());
                AppPreferences.putLong(PrefsKeys.PLAYER_COIN_BALANCE, playerInfoModel.getStatement().getCoins());
                AppPreferences.putString(PrefsKeys.PROMOTION_CODE, playerInfoModel.getDetails().getReferralCode());
                AppPreferences.putLong(PrefsKeys.CASH_BALANCE, playerInfoModel.getStatement().getCash());
                AppPreferences.putLong(PrefsKeys.CASH_LIMIT, playerInfoModel.getLevel().getMoneyLimit());
                AppPreferences.putString(PrefsKeys.PLAYER_PHOTO, playerInfoModel.getDetails().getPhoto());
                callback.success(playerInfoModelBaseResponse.getResponse(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    /**
     * This method and the next four pass the caller's callback directly to the service, so
     * responses reach the caller exactly as Retrofit produces them, still inside any BaseResponse
     * wrapper.
     */
    public void buySkill(String skillId, Callback<Object> callback) {
        service.buySkill(skillId, callback);
    }

    public void buyBoost(BoostPayload payload, Callback<BaseResponse<JsonObject>> callback) {
        service.buyBoost(payload, callback);
    }

    public void getBoostPrice(Callback<BaseResponse<JsonObject>> callback) {
        service.getBoostPrice(callback);
    }

    public void fetchAnnouncements(long since, Callback<BaseResponse<List<Announcement>>> callback) {
        service.fetchAnnouncements(since, callback);
    }

    public void redeemCode(String codeAsString, Callback<BaseResponse<JsonObject>> callback) {
        service.redeemCode(codeAsString, callback);
    }

    /**
     * Chooses the 7-day endpoint for WEEK and the 24-hour endpoint for DAY. For any other value,
     * including null, no request is sent and the callback is never called.
     */
    public void getBoostPrice(final BoostPrice.TYPE type, final Callback<BoostPrice> callback) {
        if (BoostPrice.TYPE.WEEK.equals(type)) {
            service.getBoostPrice7d(new BoostPriceResponseCallback(type, callback));
        } else if (BoostPrice.TYPE.DAY.equals(type)) {
            service.getBoostPrice24h(new BoostPriceResponseCallback(type, callback));
        }
    }

    /**
     * Uses the same WEEK/DAY dispatch as getBoostPrice. Any other type sends nothing and leaves
     * the callback uncalled.
     */
    public void buyBoost(final BoostPrice.TYPE type, final Callback<BoostPrice.TYPE> callback) {
        if (BoostPrice.TYPE.WEEK.equals(type)) {
            service.buyBoost7d(new BoostBuyResponseCallback(type, callback));
        } else if (BoostPrice.TYPE.DAY.equals(type)) {
            service.buyBoost24h(new BoostBuyResponseCallback(type, callback));
        }
    }

    public void getVideoAdsStatus(Callback<BaseResponse<VideoAdsStatusModel>> callback) {
        service.getVideoAdsStatus(callback);
    }

    /**
     * Adapts the service's enveloped price response to a plain BoostPrice for the caller. A null
     * callback makes both outcomes a no-op.
     */
    static class BoostPriceResponseCallback implements Callback<BaseResponse<BoostPrice>> {
        private final BoostPrice.TYPE type;
        private final Callback<BoostPrice> callback;

        public BoostPriceResponseCallback(BoostPrice.TYPE type, Callback<BoostPrice> callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void success(BaseResponse<BoostPrice> baseResponse, Response response) {
            if (callback != null) {
                BoostPrice priceResponse = baseResponse.getResponse();
                // Stamps the requested type onto the returned price, so a receiver can tell
                // whether it is a week or a day quote.
                priceResponse.setType(type);
                callback.success(priceResponse, response);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (callback != null) {
                callback.failure(error);
            }
        }
    }

    /**
     * Discards the purchase response body and reports only which boost type was bought. A null
     * callback makes both outcomes a no-op.
     */
    static class BoostBuyResponseCallback implements Callback<BaseResponse<JSONObject>> {
        private final BoostPrice.TYPE type;
        private final Callback<BoostPrice.TYPE> callback;

        public BoostBuyResponseCallback(BoostPrice.TYPE type, Callback<BoostPrice.TYPE> callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void success(BaseResponse<JSONObject> jsonObjectBaseResponse, Response response) {
            if (callback != null) {
                callback.success(type, response);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (callback != null) {
                callback.failure(error);
            }
        }
    }

    public void getDailyReward(final Callback<DailyRewardModel> callback) {
        // The ID comes from preferences filled by getCurrentPlayer, not from the server, and is
        // sent both as the path argument and inside the request body.
        final String playerId = AppPreferences.getString(PrefsKeys.PLAYER_ID);
        String timeZone = Utilities.getTimezoneGmtOffset();
        // The skill string is fixed at "landlord", and the timezone is the device's GMT offset as
        // formatted by Utilities.
        DailyRewardRequest dailyRewardRequest = new DailyRewardRequest(playerId, "landlord", timeZone);

        // The anonymous callback only forwards to the caller's callback, so success and failure
        // pass through unchanged.
        service.getDailyReward(playerId, dailyRewardRequest, new Callback<DailyRewardModel>() {
            @Override
            public void success(DailyRewardModel dailyRewardModel, Response response) {
                callback.success(dailyRewardModel, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

}
