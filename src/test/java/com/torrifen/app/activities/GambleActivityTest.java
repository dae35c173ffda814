/*
 * Opens the lottery screen with a reward parsed from JSON, draws, and checks the message and the
 * view shown for a win and for a loss, then that OK closes the screen. The controller is kept in a
 * field so that close can destroy whichever screen the test built.
 */
package com.torrifen.app.activities;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.LotteryReward;
import com.torrifen.app.mainviews.GainedCoinsGambleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GambleActivityTest {
    private ActivityController<GambleActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void wonLotteryShowsTheCoinsThenCloses() {
        // An amount of 25 counts as a win: it is formatted into the won message and the coins view
        // fills the container.
        GambleActivity activity = draw(25);
        assertEquals(Utilities.getString(R.string.gamble_won_x, 25), message(activity));
        assertTrue(shown(activity) instanceof GainedCoinsGambleView);
        activity.findViewById(R.id.gamble_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostLotteryShowsTheMissThenCloses() {
        // An amount of 0 counts as a loss, so the lost message shows and a different view fills
        // the container.
        GambleActivity activity = draw(0);
        assertEquals(Utilities.getString(R.string.gamble_lost), message(activity));
        assertFalse(shown(activity) instanceof GainedCoinsGambleView);
        activity.findViewById(R.id.gamble_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private GambleActivity draw(int amount) {
        LotteryReward reward = new Gson().fromJson("{\"amount\":" + amount + "}", LotteryReward.class);
        controller = Robolectric.buildActivity(GambleActivity.class,
                GambleActivity.getIntent(RuntimeEnvironment.getApplication(), reward)).setup();
        controller.get().findViewById(R.id.gamble_button).performClick();
        // Runs any tasks the click queued on the main looper before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Object shown(GambleActivity activity) {
        // Only the first child is checked; the drawn result's view is expected to sit there.
        return ((ViewGroup) activity.findViewById(R.id.gamble_container)).getChildAt(0);
    }

    private String message(GambleActivity activity) {
        return ((TextView) activity.findViewById(R.id.gamble_message)).getText().toString();
    }
}
