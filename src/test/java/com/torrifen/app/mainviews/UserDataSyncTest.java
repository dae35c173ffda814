/*
 * Robolectric test that registers a guest through LoginActivity, opens MainActivity with the
 * intent the login started, and checks the values HelpshiftUserDataSyncManager holds for the new
 * player. The steps run in order: registration, two accepted dialogs, the main activity, then a
 * poll that syncs again until the values include "level". Expected values come partly from the
 * server's player and partly from AppPreferences, which the app filled along the way.
 */
package com.torrifen.app.mainviews;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talratro.common.userdatasync.HelpshiftUserDataSyncManager;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.LoginActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDataSyncTest {

    @Test
    public void syncHoldsThePlayersValuesAfterSignInAndTheDashboard() {
        // Touches the test server before the login screen is built and sends its first requests.
        TestServer.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_guest).performClick();
        // Registration shows two confirmation dialogs one after the other; each one is accepted
        // with its positive button.
        acceptDialog();
        acceptDialog();
        Intent main = TestServer.started(MainActivity.class);
        // The registration stored the new player's id in preferences, and that id looks the player
        // up on the server.
        Player player = TestServer.server().player(AppPreferences.getString(PrefsKeys.PLAYER_ID));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        AbstractDashboardFragment dashboard = (AbstractDashboardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.dashboard_container);
        // The dashboard fragment's sync manager is cast to the Helpshift implementation so that
        // its collected values can be read.
        HelpshiftUserDataSyncManager sync = (HelpshiftUserDataSyncManager) dashboard.userDataSyncManager;
        // Each poll syncs again, because the values appear only after the dashboard has loaded the
        // player, and a single early sync would miss them.
        TestServer.waitFor(() -> {
            sync.syncCustomProperties();
            // The "level" key serves as the sign that the sync has picked up the loaded player
            // data.
            return sync.getCustomProperties().containsKey("level");
        });

        Map<String, Object> values = sync.getCustomProperties();
        assertEquals("guest", values.get("login_method"));
        assertEquals(true, values.get("guest"));
        assertEquals(player.id, values.get("player_id"));
        assertEquals(activity.getString(R.string.player_name_format, player.firstName, player.lastName), values.get("name"));
        // Coins are compared with the balance the app saved in preferences, not with the server's
        // value.
        assertEquals(AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE), values.get("coins"));
        // Checking that the timestamp is set keeps the next equality from passing with two unset
        // values.
        assertTrue(AppPreferences.getLong(PrefsKeys.FIRST_RUN_TIMESTAMP) > 0);
        assertEquals(AppPreferences.getLong(PrefsKeys.FIRST_RUN_TIMESTAMP), values.get("registration_date"));
    }

    private static void acceptDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
