/*
 * Tests push registration and the handling of incoming pushes. In the first test a signed-in
 * MainActivity starts its services; the test runs RegistrationIntentService itself, waits for the
 * server to confirm, and checks the player's gcmToken. It then sends a push through GcmService and
 * follows the notification's intent back into the running app, which must show BankView. The
 * second test checks that a registration sent before an auth token existed is sent again later.
 * The third shows that a push received while the app is closed goes through LoginActivity with a
 * redirect that leads to PropertyOffersView.
 */
package com.torrifen.app.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.MainContainer;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.LoginActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.BankView;
import com.torrifen.app.mainviews.abstract_views_impls.PropertyOffersView;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ActivityController<MainActivity> main;

    @After
    public void closeTheApp() {
        // The second test never opens MainActivity, so main can be null here.
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void tokenReachesTheServerAndAPushOpensTheRunningApp() {
        Player player = TestServer.server().register("push-token");
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, "push-token");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();

        Intent registration;
        // MainActivity may start other services first, so the loop skips them until it reaches the
        // registration service.
        do {
            registration = shadowOf(activity).getNextStartedService();
        } while (!RegistrationIntentService.class.getName().equals(registration.getComponent().getClassName()));
        // Robolectric does not run an IntentService's background work, so onHandleIntent is called
        // directly with the captured intent.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get().onHandleIntent(registration);
        TestServer.waitFor(() -> AppPreferences.getBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED));
        assertTrue(AppPreferences.getBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED));
        assertEquals(AppPreferences.getString(PrefsKeys.GCM_REGISTRATION_ID), player.gcmToken);

        Notification notification = push("Rent is due", "Bank");
        assertEquals("Rent is due", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // newIntent sends the notification intent to the activity that is already running, as a
        // tap on the notification would with the app open.
        main.newIntent(open);
        assertTrue(((MainContainer) activity.findViewById(R.id.main_container)).getCurrentView() instanceof BankView);
    }

    @Test
    public void aTokenTheServerRefusedIsSentAgainOnTheNextRun() {
        Player player = TestServer.server().register("retry-token");
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).create().get();
        // No AUTH_TOKEN has been stored yet in this test, so this first run cannot be confirmed.
        // The second run, after the token is stored, must send the registration again.
        service.onHandleIntent(null);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, "retry-token");
        service.onHandleIntent(null);
        TestServer.waitFor(() -> AppPreferences.getBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED));
        assertEquals(AppPreferences.getString(PrefsKeys.GCM_REGISTRATION_ID), player.gcmToken);
    }

    @Test
    public void pushWhileTheAppIsClosedOpensSignInWithTheRedirect() {
        Intent open = shadowOf(push("Offer", "PropertyOffers").contentIntent).getSavedIntent();

        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // The "PropertyOffers" redirect from the push reaches the login intent in lower case.
        assertEquals("propertyoffers", open.getStringExtra("redirect"));

        Player player = TestServer.server().register("closed-token");
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, "closed-token");
        AppPreferences.putBoolean(PrefsKeys.IS_GUEST_ACCOUNT, true);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, open).setup();
        login.get().findViewById(R.id.register_guest).performClick();
        // The main activity is built from the intent the login screen started, so it carries the
        // redirect through to the screen it opens.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        login.pause().stop().destroy();
        assertTrue(((MainContainer) main.get().findViewById(R.id.main_container)).getCurrentView() instanceof PropertyOffersView);
    }

    private static Notification push(String title, String redirect) {
        Intent message = new Intent().putExtra("from", "sender").putExtra("title", title)
                .putExtra("message", "Open the game").putExtra("redirect", redirect);
        // startCommand delivers the message to GcmService with start id 1, as the system would
        // deliver a push.
        Robolectric.buildService(GcmService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The helper reads the notification posted under id 1, the id these tests expect
        // GcmService to use.
        return shadowOf(manager).getNotification(1);
    }
}
