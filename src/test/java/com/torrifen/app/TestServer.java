package com.torrifen.app;

import android.content.Intent;
import android.os.Looper;

import com.torrifen.standin.GameServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one stand-in game server for the test JVM, points the app's endpoint setting at it, and
 * waits for the app's asynchronous answers.
 */
public final class TestServer {
    private static GameServer server;

    private TestServer() {
    }

    /**
     * The running server, started on first use; "landlord.endpoint" then names its URL.
     */
    public static synchronized GameServer server() {
        if (server == null) {
            server = GameServer.start();
            System.setProperty("landlord.endpoint", server.url());
        }
        return server;
    }

    /**
     * Gives the next test the server as it starts, if one runs.
     */
    static synchronized void reset() {
        if (server != null) {
            server.reset();
        }
    }

    /**
     * Runs the main looper's tasks until the condition holds, for at most about fifteen seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for the app to start the given activity and gives its intent, passing over the others started
     * meanwhile (the main screen opens the daily reward and the promo when their answers arrive).
     */
    public static Intent started(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
