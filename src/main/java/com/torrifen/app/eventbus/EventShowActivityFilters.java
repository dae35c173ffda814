package com.torrifen.app.eventbus;

/**
 * Asks the activity feed to show only the entries of one filter type.
 */
public final class EventShowActivityFilters {
    private final int filterType;

    public EventShowActivityFilters(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }
}
