/*
 * Test helper that signs a fresh player in on the test server and opens MainActivity on a chosen
 * screen. signIn registers the player and stores its token and id in AppPreferences, and show
 * builds the activity and posts a ShowScreen event. The static player and main fields are shared
 * by every caller, and each call overwrites them. close needs an earlier show, and items reads a
 * screen's list once it has loaded.
 */
package com.torrifen.app.mainviews;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.ShowScreen;
import com.torrifen.standin.Player;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a new player in on the stand-in server and opens the social screens in MainActivity.
 */
public final class SocialScreens {
    /**
     * The player from the latest signIn; it is replaced by each later call.
     */
    public static Player player;
    /**
     * The controller from the latest show; close acts only on this one.
     */
    public static ActivityController<MainActivity> main;

    private SocialScreens() {
    }

    public static MainActivity open(int screen, String... friendIds) {
        // Friend ids are added on the server before the activity is built, so the screen's first
        // load already sees them.
        signIn().friends.addAll(Arrays.asList(friendIds));
        return show(screen);
    }

    public static Player signIn() {
        // A random token per call makes each sign-in register a new player instead of reusing one.
        String token = "social-" + UUID.randomUUID();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        return player;
    }

    /**
     * Another player on the server, with a first name of its own.
     */
    public static Player otherPlayer(String firstName) {
        Player other = TestServer.server().register("other-" + UUID.randomUUID());
        other.firstName = firstName;
        return other;
    }

    public static MainActivity show(int screen) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The event is posted only after setup, so the activity is already built when it arrives;
        // idling the main looper then runs the queued work before the activity is returned.
        EventBus.getDefault().post(new ShowScreen(screen));
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    public static void close() {
        main.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> items(View screen) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        // The cast is unchecked, so the caller's T must match the adapter's item type or a later
        // read throws ClassCastException.
        return ((BaseRecycleAdapter<T>) recycler.getAdapter()).getItems();
    }
}
