// Stand-in for Google Analytics' Tracker (Google Play services analytics, not served by any
// registry): it drops the hits it is sent instead of reporting them.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) {
    }
}
