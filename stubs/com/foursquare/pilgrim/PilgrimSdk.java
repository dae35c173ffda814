// Stand-in for Foursquare's Pilgrim SDK (served by no registry); written from its callers.
package com.foursquare.pilgrim;

import android.content.Context;

/**
 * Takes its settings and start and stop calls; it watches no visits and sends no place notifications.
 */
public class PilgrimSdk {

    public enum LogLevel { DEBUG, INFO, ERROR }

    /** The SDK's settings. */
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder consumer(String key, String secret) {
            return this;
        }

        public Builder logLevel(LogLevel level) {
            return this;
        }

        public Builder notificationHandler(PilgrimNotificationHandler handler) {
            return this;
        }
    }

    public static void with(Builder builder) {
    }

    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }
}
