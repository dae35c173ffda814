/*
 * Tests the watch-video screen against a player held by the TestServer. signIn() registers and
 * signs in a fresh player before each test. open() starts MainActivity first, because that screen
 * starts the ad service, then opens WatchVideoActivity from the Routing intent and waits for the
 * progress bar to hide. The tests cover the counts shown, the 10-coin credit for a finished video,
 * a countdown timed from lastVideo when no videos are left, the daily allowance coming back after
 * GameServer.VIDEO_WAIT_MILLIS, and a 5-second load window driven by an RxJava TestScheduler.
 * close() destroys both activities and resets RxJavaPlugins.
 */
package com.torrifen.app.activities;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.misc.Routing;
import com.torrifen.standin.GameServer;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoActivityTest {
    private Player player;
    private ActivityController<WatchVideoActivity> controller;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() {
        String token = "video-" + UUID.randomUUID();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
    }

    @After
    public void close() {
        // Every test calls open(), so both controllers are set by the time this runs.
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
        // The last test swaps in a TestScheduler for computation work; resetting here stops that
        // virtual clock from reaching later tests.
        RxJavaPlugins.reset();
    }

    /**
     * The player comes from the main screen, which starts the ad service.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        controller = Robolectric.buildActivity(WatchVideoActivity.class, Routing.startWatchVideoActivity(main.get())).setup();
        // The screen's numbers come from the server, so the checks wait until the progress bar is
        // no longer shown.
        TestServer.waitFor(() -> !controller.get().findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void showsVideosLeftAndNextPrize() {
        open();
        // For a fresh player the prize text shows 10, the coins one video adds, and the counter
        // shows 5 videos left.
        assertEquals(Utilities.getString(R.string.watch_videos_text2_available, 10), text(R.id.watch_video_text2));
        assertEquals(Utilities.getString(R.string.watch_videos_text2_available2, 5), counter().getText().toString());
        assertTrue(counter().isShown());
        assertTrue(controller.get().findViewById(R.id.watch_video_btn).isEnabled());
    }

    @Test
    public void finishedVideoCreditsCoins() throws Exception {
        open();
        long coins = player.coins;
        Appodeal.loadVideo();
        controller.get().findViewById(R.id.watch_video_btn).performClick();
        // Running the main looper lets the work posted by the click start the video.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing before the video ends and resuming after matches the ad covering the activity;
        // the credit must still be visible after resume.
        controller.pause();
        Appodeal.finishVideo();
        controller.resume();

        // One finished video adds 10 coins and lowers videos left from 5 to 4, and the counter
        // shows the new count.
        assertEquals(coins + 10, player.coins);
        assertEquals(4, player.videoAdsLeft);
        assertEquals(Utilities.getString(R.string.watch_videos_text2_available2, 4), counter().getText().toString());
    }

    @Test
    public void withNoneLeftTheCountdownRunsOutFromTheLastVideo() {
        player.videoAdsLeft = 0;
        // Moving lastVideo back by the full wait less 600000 ms leaves ten minutes of waiting,
        // which the counter counts down.
        player.lastVideo = System.currentTimeMillis() - GameServer.VIDEO_WAIT_MILLIS + 600000;
        open();
        assertEquals(Utilities.getString(R.string.watch_videos_text1_not_available), text(R.id.watch_video_text1));
        assertTrue(counter().isShown());
        assertFalse(controller.get().findViewById(R.id.watch_video_btn).isEnabled());

        // After 590 s, 10 s remain, so the counter is still running; 13 s more carries it 3 s past
        // the end, after which it must be paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        assertFalse(counter().isPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(counter().isPaused());
    }

    @Test
    public void videosComeBackOnceTheWaitHasPassed() {
        player.videoAdsLeft = 0;
        // The whole wait has passed, so the counter should show the full daily allowance again.
        player.lastVideo = System.currentTimeMillis() - GameServer.VIDEO_WAIT_MILLIS;
        open();
        assertEquals(Utilities.getString(R.string.watch_videos_text2_available2, Player.DAILY_VIDEOS), counter().getText().toString());
    }

    @Test
    public void aTappedVideoIsReportedUnavailableUnlessOneLoadsWithinTheWait() throws Exception {
        TestScheduler time = new TestScheduler();
        // Every computation-scheduler delay now runs on this virtual clock, so advanceTimeBy moves
        // time with no real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        open();
        View button = controller.get().findViewById(R.id.watch_video_btn);
        // The tap comes before any video has loaded; a load within the 5-second window must avoid
        // the unavailable toast and keep the button enabled.
        button.performClick();
        Appodeal.loadVideo();
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        long coins = player.coins;
        Appodeal.finishVideo();
        assertEquals(coins + 10, player.coins);

        // This time loading fails, so when the 5 seconds pass the screen shows the unavailable
        // text as a toast and disables the button.
        Appodeal.failVideo();
        button.performClick();
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utilities.getString(R.string.watch_videos_text1_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
    }

    private TimerTextView counter() {
        return (TimerTextView) controller.get().findViewById(R.id.watch_video_textcounter);
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }
}
