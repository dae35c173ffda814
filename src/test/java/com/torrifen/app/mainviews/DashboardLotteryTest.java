/*
 * A single Robolectric test of the lottery drawn on opening for a player who joined before today.
 * It registers a player, backdates its join time by a day, opens MainActivity, and waits for the
 * gamble activity to be started. The amount won is derived from the player's coin change less the
 * daily reward, and the gamble screen's message must show that win or the loss text.
 */
package com.torrifen.app.mainviews;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.GambleActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardLotteryTest {

    @Test
    public void playerWhoJoinedBeforeTodayDrawsTheLotteryAfterTheDailyReward() {
        String token = "lottery-" + UUID.randomUUID();
        Player player = TestServer.server().register(token);
        // Moving the join time back 24 hours makes the player count as having joined before today,
        // which is what makes the lottery run.
        player.joined -= 24 * 3600 * 1000L;
        long coins = player.coins;
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Intent lottery = TestServer.started(GambleActivity.class);
        // The draw has already been used, so the server no longer lets the player gamble.
        assertFalse(player.canGamble);
        // Less the first day's reward of 10 coins.
        long won = player.coins - coins - 10;

        ActivityController<GambleActivity> gamble = Robolectric.buildActivity(GambleActivity.class, lottery).setup();
        gamble.get().findViewById(R.id.gamble_button).performClick();
        // Runs the work the click posted to the main looper before the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A win of zero or less expects the lost message instead of the won-x one.
        assertEquals(won > 0 ? Utilities.getString(R.string.gamble_won_x, won) : gamble.get().getString(R.string.gamble_lost),
                ((TextView) gamble.get().findViewById(R.id.gamble_message)).getText().toString());
        gamble.destroy();
        main.pause().stop().destroy();
    }
}
