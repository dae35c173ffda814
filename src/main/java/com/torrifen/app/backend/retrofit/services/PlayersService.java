/*
 * Declares the Retrofit calls about the signed-in player. These read their profile and video-ad
 * status, claim a daily reward, buy skills, redeem codes, fetch announcements, and price or buy
 * boosts. Boost paths append a duration suffix to a shared base, giving a plain, a 24-hour and a
 * 7-day variant for both price and purchase. Every call delivers its result through an
 * asynchronous Callback.
 */
package com.torrifen.app.backend.retrofit.services;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.VideoAdsStatusModel;
import com.torrifen.app.backend.models.requests.BoostPayload;
import com.torrifen.app.backend.models.requests.DailyRewardRequest;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface PlayersService {

    String PLAYER_ENDPOINT = "/landlord/players/self";
    String BUY_SKILL_ENDPOINT = "/landlord/players/self/skills/buy/{skillName}";
    /**
     * Sits under /reward instead of /landlord, unlike the other paths in this interface.
     */
    String DAILY_REWARD_ENDPOINT = "/reward/composed-reward/landlord/{id}";
    String PLAYERS_SELF_ANNOUNCEMENTS_ID = "/landlord/players/self/announcements/{id}";
    String REDEEM_CODE = "/landlord/redeem/{code}";

    /**
     * Suffixes appended to BOOST_BUY and BOOST_PRICE, so BOOST_PRICE_24H is
     * /landlord/boost/price/24h; editing one changes both the price and buy paths for that
     * duration.
     */
    String DAY = "/24h";
    String WEEK = "/7d";
    String BOOST_BUY = "/landlord/boost/buy";
    String BOOST_BUY_24H = BOOST_BUY + DAY;
    String BOOST_BUY_7D = BOOST_BUY + WEEK;
    String BOOST_PRICE = "/landlord/boost/price";
    String BOOST_PRICE_24H = BOOST_PRICE + DAY;
    String BOOST_PRICE_7D = BOOST_PRICE + WEEK;
    String VIDEO_ADS_STATUS = "/landlord/video-ads/status";

    @GET(PLAYER_ENDPOINT)
    void getCurrentPlayer(Callback<BaseResponse<PlayerInfoModel>> callback);

    /**
     * POSTs the request object as the JSON body to the reward path for the given id; the reply is
     * parsed directly into DailyRewardModel, without a BaseResponse wrapper.
     */
    @POST(DAILY_REWARD_ENDPOINT)
    void getDailyReward(@Path("id") String id, @Body final DailyRewardRequest request, final Callback<DailyRewardModel> callback);

    @GET(BUY_SKILL_ENDPOINT)
    void buySkill(@Path("skillName") String skillName, Callback<Object> callback);

    /**
     * since is a long placed in the path; announcements come back as a wrapped list.
     */
    @GET(PLAYERS_SELF_ANNOUNCEMENTS_ID)
    void fetchAnnouncements(@Path("id") long since, Callback<BaseResponse<List<Announcement>>> callback);

    /**
     * The code is placed into the path as a single segment, and the reply comes back as wrapped
     * raw JSON.
     */
    @GET(REDEEM_CODE)
    void redeemCode(@Path("code") String code, Callback<BaseResponse<JsonObject>> callback);

    /**
     * buyBoost POSTs a payload to the base boost path, while buyBoost24h and buyBoost7d send no
     * body and choose the duration by path alone.
     */
    @POST(BOOST_BUY)
    void buyBoost(@Body BoostPayload payload, Callback<BaseResponse<JsonObject>> callback);

    @GET(BOOST_PRICE)
    void getBoostPrice(Callback<BaseResponse<JsonObject>> callback);

    @GET(BOOST_PRICE_24H)
    void getBoostPrice24h(Callback<BaseResponse<BoostPrice>> callback);

    @GET(BOOST_PRICE_7D)
    void getBoostPrice7d(Callback<BaseResponse<BoostPrice>> callback);

    @POST(BOOST_BUY_24H)
    void buyBoost24h(Callback<BaseResponse<JSONObject>> callback);

    @POST(BOOST_BUY_7D)
    void buyBoost7d(Callback<BaseResponse<JSONObject>> callback);

    @GET(VIDEO_ADS_STATUS)
    void getVideoAdsStatus(Callback<BaseResponse<VideoAdsStatusModel>> callback);
}
