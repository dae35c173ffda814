/*
 * An event carrying a fetched announcement list. count() treats a null list like an empty one, so
 * either gives 0.
 */
package com.torrifen.app.eventbus;

import com.torrifen.app.backend.models.Announcement;

import java.util.List;

/**
 * The announcements fetched for the dashboard badge.
 */
public final class Announcements {
    private final List<Announcement> announcements;

    public Announcements(List<Announcement> announcements) {
        this.announcements = announcements;
    }

    public int count() {
        return announcements == null ? 0 : announcements.size();
    }
}
