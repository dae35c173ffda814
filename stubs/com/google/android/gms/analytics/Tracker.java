// Stand-in for Google Analytics' Tracker (Google Play services analytics, not served by any
// registry): it keeps the hits it is sent instead of reporting them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
