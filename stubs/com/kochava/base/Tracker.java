// Stand-in for the Kochava attribution tracker (com.kochava.base.Tracker); it reports nothing anywhere.
package com.kochava.base;

/**
 * Attribution tracker: events sent here are dropped.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void sendEvent(Event event) {
    }

    /**
     * One attribution event of a standard type.
     */
    public static class Event {
        public Event(int type) {
        }

        public Event setGooglePlayReceipt(String receipt, String signature) {
            return this;
        }

        public Event setName(String name) {
            return this;
        }

        public Event setPrice(double price) {
            return this;
        }
    }
}
