/*
 * Event holding a search query and a greedy flag, with empty nested Open and Close classes that
 * carry no data.
 */
package com.torrifen.app.eventbus;

import android.support.annotation.NonNull;

public final class SearchEvent {

    private final String query;
    private final boolean greedy;

    public SearchEvent(@NonNull String query) {
        // Defaults greedy to false.
        this(query, false);
    }

    public SearchEvent(@NonNull String query, boolean greedy) {
        this.query = query;
        this.greedy = greedy;
    }

    @Override
    public String toString() {
        // Omits greedy, so events differing only in that flag print identically.
        return "SearchEvent{" +
                "query='" + query + '\'' +
                '}';
    }

    public String getQuery() {
        return query;
    }

    public boolean isGreedy() {
        return greedy;
    }

    public static class Open {
    }

    public static class Close {
    }
}
