/*
 * Holds two tests of the paperwork timer. In the first, a player with 5 coins and ten minutes of
 * paperwork left on v2 opens the paperwork screen and taps finish now. A not-enough-coins dialog
 * must appear while the paperwork and coins stay unchanged, and its positive button must open
 * BankActivity. In the second, a TimerTextView counting down to a wall-clock time 200 ms ahead
 * must call onStop exactly once.
 */
package com.torrifen.app.mainviews;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.activities.BankActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssetsBuyTimerViewTest {

    @Test
    public void finishingThePaperworkWithTooFewCoinsOpensTheBankDialog() {
        String token = UUID.randomUUID().toString();
        Player player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        player.shares.put("v2", 50L);
        player.paperwork.put("v2", System.currentTimeMillis() + 600000);
        player.coins = 5;

        Gson gson = new Gson();
        AssetItem asset = gson.fromJson("{\"venue\":{\"id\":\"v2\",\"name\":\"Old Town Books\"}}", AssetItem.class);
        AssetTimerModel timer = gson.fromJson("{\"venueId\":\"v2\",\"price\":4000,\"timeLeft\":600000}", AssetTimerModel.class);
        timer.setTimeEnd();
        Intent intent = AssetsBuyTimerActivity.intent(RuntimeEnvironment.getApplication(), asset, timer, 5f);
        ActivityController<AssetsBuyTimerActivity> controller = Robolectric.buildActivity(AssetsBuyTimerActivity.class, intent).setup();
        AssetsBuyTimerActivity activity = controller.get();
        // The pattern accepts 00:10:00 or 00:09:5x, because a few seconds may pass between
        // setTimeEnd and the first render.
        assertTrue(((TextView) activity.findViewById(R.id.timer_text)).getText().toString().matches("00:(10:00|09:5\\d)"));

        activity.findViewById(R.id.finish_now_button).performClick();
        // The coin check goes through the server, so the test waits for the dialog before reading
        // it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Utilities.getString(R.string.post_purchase_not_enough_coins_to_end_paperwork),
                dialog.getContentView().getText().toString());
        // Paperwork is still running and coins are still 5, so the failed attempt charged nothing.
        assertTrue(player.underConstruction("v2"));
        assertEquals(5, player.coins);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(BankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aClockCountdownReportsItsEndOnce() throws InterruptedException {
        TimerTextView timer = new TimerTextView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener increase a count that the test reads
        // afterwards.
        int[] stops = new int[1];
        timer.setCounterDownListener(new TimerTextView.CounterDownListener() {
            @Override
            public void onTick(TimerTextView textView) {
            }

            @Override
            public void onStop(TimerTextView textView) {
                stops[0]++;
            }
        });
        timer.setTimeInMilisecond(System.currentTimeMillis() + 200, true);
        timer.startCountingDown();
        // The clock passes the end before the timer's first tick, which still has its extra two seconds to run.
        Thread.sleep(300);
        // Six virtual seconds is more than the first tick plus its two extra seconds, so a second
        // stop report would show up as 2 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, stops[0]);
    }
}
