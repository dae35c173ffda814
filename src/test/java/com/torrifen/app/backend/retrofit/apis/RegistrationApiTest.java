package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.enums.PrefsKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RegistrationApiTest {
    private final ApiModule apis = new ApiModule();

    @Before
    public void setUp() {
        TestServer.server();
        AppPreferences.clear();
    }

    private RegisterGuestModel registerGuest() {
        ApiResult<BaseResponse<RegisterGuestModel>> guest = new ApiResult<>();
        apis.provideRegistrationApi().registerAsQuest(guest);
        RegisterGuestModel model = guest.value().getResponse();
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, model.getAnonymousToken());
        return model;
    }

    @Test
    public void guestSignsInAsTheNewPlayer() {
        String id = registerGuest().getDetails().getId();

        ApiResult<PlayerInfoModel> player = new ApiResult<>();
        apis.providePlayersApi().getCurrentPlayer(player);

        assertEquals(id, player.value().getDetails().getId());
        assertEquals(id, AppPreferences.getString(PrefsKeys.PLAYER_ID));
        assertEquals(25000, AppPreferences.getLong(PrefsKeys.CASH_BALANCE));
        assertNotEquals(0, player.value().getLevel().getNextThreshold());
    }

    @Test
    public void migratedGuestKeepsItsPlayerUnderTheProviderToken() {
        RegisterGuestModel guest = registerGuest();
        String id = guest.getDetails().getId();

        ApiResult<BaseResponse<JsonObject>> migrated = new ApiResult<>();
        apis.provideRegistrationApi().migrateFacebook(new MigratePayload(id, guest.getAnonymousToken()), "fb-token", migrated);
        migrated.value();

        assertEquals(id, TestServer.server().playerByToken("fb-token").id);
    }

    @Test
    public void migratingAnUnknownGuestFails() {
        ApiResult<BaseResponse<JsonObject>> migrated = new ApiResult<>();
        apis.provideRegistrationApi().migrateGooglePlus(new MigratePayload("nobody", "no-token"), "gp-token", migrated);

        assertEquals("NONEXISTENT_PLAYER", migrated.error().getLandlordErrorCode());
    }
}
