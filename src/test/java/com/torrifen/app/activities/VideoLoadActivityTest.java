/*
 * Tests that watching a video from the paperwork screen ends a venue's paperwork. A fresh player
 * is registered on the TestServer and signed in through AppPreferences, then given 50 shares of
 * v2, paperwork ending ten minutes ahead and 5 coins. AssetsBuyTimerActivity is opened with asset
 * and timer models parsed from JSON. Clicking the video button starts VideoLoadActivity, which the
 * test builds from the recorded intent. When the Appodeal video finishes, the loader must finish
 * and a paperwork_done dialog must appear, with coins and videoAdsLeft both at 5.
 */
package com.torrifen.app.activities;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLoadActivityTest {

    @Test
    public void videoWatchedForTheVenueFinishesItsPaperwork() throws Exception {
        // A random token gives this run its own player on the shared test server, so state left by
        // other tests cannot change the counts checked below.
        String token = "paperwork-" + UUID.randomUUID();
        Player player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        player.shares.put("v2", 50L);
        // 600000 ms puts the paperwork end ten minutes after now.
        player.paperwork.put("v2", System.currentTimeMillis() + 600000);
        player.coins = 5;

        Gson gson = new Gson();
        AssetItem asset = gson.fromJson("{\"venue\":{\"id\":\"v2\",\"name\":\"Old Town Books\"}}", AssetItem.class);
        AssetTimerModel timer = gson.fromJson("{\"venueId\":\"v2\",\"price\":4000,\"timeLeft\":600000}", AssetTimerModel.class);
        timer.setTimeEnd();
        ActivityController<AssetsBuyTimerActivity> paperwork = Robolectric.buildActivity(AssetsBuyTimerActivity.class,
                AssetsBuyTimerActivity.intent(RuntimeEnvironment.getApplication(), asset, timer, 5f)).setup();

        // A video is loaded before the click, so one is ready when the loader activity starts.
        Appodeal.loadVideo();
        paperwork.get().findViewById(R.id.paperwork_video_button).performClick();
        // Under Robolectric the click only records the next activity to start, so the test builds
        // the loader from that intent itself.
        ActivityController<VideoLoadActivity> loader = Robolectric.buildActivity(VideoLoadActivity.class,
                shadowOf(paperwork.get()).getNextStartedActivity()).setup();
        Appodeal.finishVideo();
        // The loader is expected to close itself once the video ends.
        assertTrue(loader.get().isFinishing());

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(Utilities.getString(R.string.paperwork_done),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertFalse(player.underConstruction("v2"));
        // Coins stay at the 5 set above, so the paperwork ended through the video and not through
        // a coin payment.
        assertEquals(5, player.coins);
        assertEquals(5, player.videoAdsLeft);
        loader.destroy();
        // The paperwork screen was resumed by setup(), so it is paused and stopped before it is
        // destroyed.
        paperwork.pause().stop().destroy();
    }
}
