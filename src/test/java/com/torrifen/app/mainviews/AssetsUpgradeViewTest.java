/*
 * Tests buying an upgrade for a venue. A fresh player owning 100 shares of v4 opens the upgrade
 * screen, and the test waits for three rows with "Neon sign" first. After the first row's buy
 * button is clicked, the list must shrink to two. The server must then record the "sign" upgrade
 * with coins at 80, the balance view must show 80, and the result intent must carry an upgradesIds
 * map holding "sign".
 */
package com.torrifen.app.mainviews;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssetsUpgradeViewTest {

    @Test
    public void anUpgradeBoughtForTheVenueShows() {
        String token = UUID.randomUUID().toString();
        Player player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        // The stored coin balance starts equal to the server's value, so the balance shown later
        // can be compared with player.coins.
        AppPreferences.putLong(PrefsKeys.PLAYER_COIN_BALANCE, player.coins);
        player.shares.put("v4", 100L);

        Intent intent = AssetsUpgradeActivity.intent(RuntimeEnvironment.getApplication(), "v4", null);
        ActivityController<AssetsUpgradeActivity> controller = Robolectric.buildActivity(AssetsUpgradeActivity.class, intent).setup();
        AssetsUpgradeActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Both the row count and the first row's name are checked, so the test waits until the
        // rows show the server's upgrade data.
        TestServer.waitFor(() -> list.getChildCount() == 3
                && "Neon sign".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText()));

        list.getChildAt(0).findViewById(R.id.button_buy_upgrade).performClick();
        // Waiting for the item count to drop to 2 means the purchase has been handled before any
        // checks run.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertTrue(player.upgrades.get("v4").contains("sign"));
        assertEquals(80, player.coins);
        assertEquals("80", ((TextView) activity.findViewById(R.id.coin_balance)).getText().toString());
        // The activity's result lists the bought upgrade ids as a serialized HashMap, keyed by id,
        // for the screen that opened it.
        HashMap<?, ?> bought = (HashMap<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("upgradesIds");
        assertTrue(bought.containsKey("sign"));
        controller.pause().stop().destroy();
    }
}
