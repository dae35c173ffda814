// Stand-in for the game server's player record (see GameServer): one per registered account.
package com.torrifen.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One player of the stand-in game server. Tests may read and change these fields directly.
 */
public class Player {
    public final String id;
    public String firstName;
    public String lastName;
    public String photo = "https://assets.studio.example/landlord/avatar.png";
    public long cash = 25000;
    public long coins = 100;
    public long joined = System.currentTimeMillis();
    /** Skill name (lower case) to its level. */
    public final Map<String, Long> skills = new LinkedHashMap<>();
    /** Venue id to shares held (of 1000). */
    public final Map<String, Long> shares = new LinkedHashMap<>();
    /** Venue id to the end of its paperwork, in milliseconds. */
    public final Map<String, Long> paperwork = new HashMap<>();
    /** Venue id to the upgrade ids bought for it. */
    public final Map<String, Set<String>> upgrades = new HashMap<>();
    public final Set<String> friends = new LinkedHashSet<>();
    public final List<Map<String, Object>> announcements = new ArrayList<>();
    public final List<Map<String, Object>> activities = new ArrayList<>();
    public final List<Map<String, Object>> offers = new ArrayList<>();
    public final Set<String> receipts = new LinkedHashSet<>();
    public long boostUntil;
    public int rewardDay;
    public long rewardClaimed;
    public static final int DAILY_VIDEOS = 5;
    public int videoAdsLeft = DAILY_VIDEOS;
    /** When the last watch-videos screen video was watched, in milliseconds. */
    public long lastVideo;
    /** May draw the coins lottery once. */
    public boolean canGamble;
    public String gcmToken;
    /** The highest level whose bonus has been credited. */
    public int levelReached = 1;

    public Player(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        for (String skill : new String[]{"tycoon", "lawyer", "explorer", "innovator", "landlord", "accountant", "speculator"}) {
            skills.put(skill, 0L);
        }
    }

    public long skill(String name) {
        Long level = skills.get(name);
        return level == null ? 0 : level;
    }

    public boolean underConstruction(String venueId) {
        Long end = paperwork.get(venueId);
        return end != null && end > System.currentTimeMillis();
    }

    public String name() {
        return (firstName + " " + lastName).trim();
    }
}
