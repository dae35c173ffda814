package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayersApiTest {
    private final PlayersApi api = new ApiModule().providePlayersApi();
    private Player player;

    @Before
    public void setUp() {
        String token = UUID.randomUUID().toString();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
    }

    @Test
    public void skillTooDearFailsWithItsErrorCode() {
        ApiResult<Object> bought = new ApiResult<>();
        api.buySkill("tycoon", bought);

        assertEquals("NOT_ENOUGH_COINS", bought.error().getLandlordErrorCode());
        assertEquals(400, bought.status());
        assertEquals(100, player.coins);
    }

    @Test
    public void boostCostsCoinsAndCannotRunTwice() {
        ApiResult<BoostPrice.TYPE> first = new ApiResult<>();
        api.buyBoost(BoostPrice.TYPE.DAY, first);
        assertEquals(BoostPrice.TYPE.DAY, first.value());
        assertEquals(100 - 20, player.coins);

        ApiResult<BoostPrice.TYPE> second = new ApiResult<>();
        api.buyBoost(BoostPrice.TYPE.WEEK, second);
        assertEquals("RENT_BOOST_ACTIVE", second.error().getLandlordErrorCode());
    }

    @Test
    public void dailyRewardComesOncePerDay() {
        ApiResult<DailyRewardModel> reward = new ApiResult<>();
        api.getDailyReward(reward);
        assertEquals(1, reward.value().getDailyReward().getDay());
        assertTrue(reward.value().getDailyReward().getRewards().size() >= 5);
        assertEquals(110, player.coins);

        ApiResult<DailyRewardModel> again = new ApiResult<>();
        api.getDailyReward(again);
        assertEquals(null, again.value().getDailyReward());
    }
}
