/*
 * Turns player actions and thrown errors into a map of type, category, action, label and value
 * strings, and hands it to the injected Tracker. The constructor fills tracker from the
 * application's graph, so a PlayerFeedback made with new still gets one.
 */
package com.torrifen.app;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reports what the player does, and the errors met on the way, to the analytics tracker.
 */
public class PlayerFeedback {

    @Inject Tracker tracker;

    public PlayerFeedback() {
        AppController.getInstance().graph().inject(this);
    }

    public void action(String category) {
        action(category, null);
    }

    public void action(String category, String action) {
        send("event", category, action, null, null);
    }

    /**
     * The value is sent as its decimal string, for example 250 becomes "250". The shorter
     * overloads send null for label and value.
     */
    public void action(String category, String action, String label, long value) {
        send("event", category, action, label, value);
    }

    public void error(Throwable throwable) {
        // The exception's simple class name becomes the category, and its message, which may be
        // null, becomes the action.
        send("exception", throwable.getClass().getSimpleName(), throwable.getMessage(), null, null);
    }

    private void send(String type, String category, String action, String label, Long value) {
        // Keys are put even when their value is null.
        Map<String, String> hit = new HashMap<>();
        hit.put("type", type);
        hit.put("category", category);
        hit.put("action", action);
        hit.put("label", label);
        hit.put("value", value == null ? null : value.toString());
        tracker.send(hit);
    }
}
