/*
 * Walks the sign-in screen through guest, Foursquare and Google sign-in against the shared game
 * server, then checks what ends up in the app preferences and on the server. start builds and
 * resumes LoginActivity, and close takes it down again. Dialogs are reached as the latest shown
 * dialog and confirmed with their positive button. Started activities are read from the activity's
 * shadow, and their results are fed back with receiveResult.
 */
package com.torrifen.app.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.GameServer;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private GameServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // Getting the server first also sets the endpoint property, before the screen makes any
        // request.
        server = TestServer.server();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    /**
     * The event bus outlives the test, so the screen leaves it.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void guestAcceptsTheTermsConfirmsAndIsRegistered() {
        // A new guest sees the terms dialog first and then a confirmation, and is registered after
        // both positive clicks.
        tap(R.id.register_guest);
        assertEquals(activity.getString(R.string.register_tos_title), dialog().getTitleView().getText().toString());
        click(dialog());
        assertEquals(activity.getString(R.string.register_guest_message), dialog().getContentView().getText().toString());
        click(dialog());

        waitForMain();
        // Registration stores the guest flag, the player ID and the token, and the server knows
        // the player under both the ID and the token.
        assertTrue(AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT));
        assertNotNull(server.player(AppPreferences.getString(PrefsKeys.PLAYER_ID)));
        assertNotNull(server.playerByToken(AppPreferences.getString(PrefsKeys.AUTH_TOKEN)));
    }

    @Test
    public void returningGuestGoesStraightIn() {
        // With the guest flag already set, the button skips both dialogs, opens the main screen at
        // once and finishes the login screen.
        AppPreferences.putBoolean(PrefsKeys.IS_GUEST_ACCOUNT, true);

        tap(R.id.register_guest);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foursquareCodeThenTokenRegistersThePlayer() {
        tap(R.id.register_foursquare);
        click(dialog());

        // The Foursquare exchange runs in two steps: request 2 returns a code, then request 3,
        // started with that code, returns the access token that becomes the auth token.
        ShadowActivity.IntentForResult connect = shadow.getNextStartedActivityForResult();
        assertEquals(2, connect.requestCode);
        shadow.receiveResult(connect.intent, Activity.RESULT_OK, new Intent().putExtra(FoursquareOAuth.CODE, "fs-code"));
        ShadowActivity.IntentForResult exchange = shadow.getNextStartedActivityForResult();
        assertEquals(3, exchange.requestCode);
        assertEquals("fs-code", exchange.intent.getStringExtra(FoursquareOAuth.CODE));
        shadow.receiveResult(exchange.intent, Activity.RESULT_OK, new Intent().putExtra(FoursquareOAuth.ACCESS_TOKEN, "fs-token"));

        waitForMain();
        assertNotNull(server.playerByToken("fs-token"));
        assertEquals("fs-token", AppPreferences.getString(PrefsKeys.AUTH_TOKEN));

        // On first opening, the new player's daily reward shows.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull("DailyRewardActivity not started", TestServer.started(DailyRewardActivity.class));
        main.pause().stop().destroy();
    }

    @Test
    public void pickedGoogleAccountMigratesTheGuest() {
        // A guest is registered on the server under a token, and the app is then made to look
        // signed in as that guest.
        Player guest = server.register("guest-google");
        signedInAsGuest(guest.id, "guest-google");
        Account account = new Account("ada@example.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        // The account is given a token for the profile and email scope, and GET_ACCOUNTS is
        // granted, so the account can be read once it is picked.
        AccountManager.get(activity).setAuthToken(account, "oauth2:profile email", "google-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        tap(R.id.register_google);
        click(dialog());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker's result names the account by its name and type.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type));

        waitForMain();
        // The server moves the guest to the Google token, so the same player ID answers for it,
        // and the guest flag is cleared.
        assertEquals(guest.id, server.playerByToken("google-token").id);
        assertFalse(AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT));
    }

    @Test
    public void migrationTheServerRefusesShowsItsMessage() {
        signedInAsGuest("p-unknown", "no-such-token");

        // Calling onActivityResult with request 3 directly skips the code step and goes straight
        // to migration with a token; the stored guest ID is unknown to the server, so the server
        // refuses.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra(FoursquareOAuth.ACCESS_TOKEN, "fs-refused"));

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The refusal shows the server's own message, no screen is started and the app stays
        // signed in as a guest.
        assertEquals("No such guest account", dialog().getContentView().getText().toString());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT));
    }

    /**
     * Writes the three preferences that the app reads as a signed-in guest.
     */
    private static void signedInAsGuest(String playerId, String token) {
        AppPreferences.putBoolean(PrefsKeys.IS_GUEST_ACCOUNT, true);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, playerId);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
    }

    /**
     * Waits until MainActivity is started, passing over the sign-in apps started before it.
     */
    private void waitForMain() {
        // started passes over any activities started before MainActivity; a null result means
        // MainActivity did not start within about fifteen seconds.
        assertNotNull("MainActivity not started", TestServer.started(MainActivity.class));
    }

    /**
     * ButterKnife re-enables clicks on the next main-looper turn, so each tap lets it run.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the latest dialog; if that dialog is of another kind, the cast fails with
     * ClassCastException.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(MaterialDialog dialog) {
        // Presses the positive button, which accepts the shown dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
