package com.torrifen.app.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.BankPriceRefills;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps what the server sent last, as JSON in the app's preferences: the activity feed and the
 * announcements grow with each fetch, the player, refills and tax config are replaced.
 */
@Singleton
public class BackupData {
    private static final String ACTIVITIES = "backup_activities";
    private static final String ANNOUNCEMENTS = "backup_announcements";
    private static final String PLAYER_INFO = "backup_player_info";
    private static final String REFILLS = "backup_refills";
    private static final String TAX_CONFIG = "backup_tax_config";

    private final Gson gson = new Gson();

    @Inject
    public BackupData() {
    }

    /**
     * Adds the fetched activities to the kept ones, newest first and one per id, and stores since as
     * the time of the next fetch.
     */
    public List<ActivityModel> backupActivities(List<ActivityModel> activities, long since) {
        Map<String, ActivityModel> all = new LinkedHashMap<>();
        for (ActivityModel activity : concat(ACTIVITIES, activities, new TypeToken<List<ActivityModel>>() {}.getType())) {
            all.put(activity.getId(), activity);
        }
        List<ActivityModel> merged = new ArrayList<>(all.values());
        Collections.sort(merged, new Comparator<ActivityModel>() {
            @Override
            public int compare(ActivityModel lhs, ActivityModel rhs) {
                return Long.compare(rhs.getObserved(), lhs.getObserved());
            }
        });
        write(ACTIVITIES, merged);
        AppPreferences.putLong(PrefsKeys.ACTIVITY_TIME_STAMP, since);
        return merged;
    }

    /**
     * Adds the fetched announcements to the kept ones, newest first and without repeats. Marking
     * them read moves LAST_ANNOUNCEMENT_DATE to the newest, so only later ones count as new.
     */
    public List<Announcement> backupAnnouncements(List<Announcement> announcements, boolean markRead) {
        Map<String, Announcement> all = new LinkedHashMap<>();
        for (Announcement announcement : concat(ANNOUNCEMENTS, announcements, new TypeToken<List<Announcement>>() {}.getType())) {
            all.put(announcement.getCreated() + announcement.getMessage(), announcement);
        }
        List<Announcement> merged = new ArrayList<>(all.values());
        Collections.sort(merged, new Comparator<Announcement>() {
            @Override
            public int compare(Announcement lhs, Announcement rhs) {
                return Long.compare(rhs.getCreated(), lhs.getCreated());
            }
        });
        write(ANNOUNCEMENTS, merged);
        if (markRead && !merged.isEmpty()) {
            AppPreferences.putLong(PrefsKeys.LAST_ANNOUNCEMENT_DATE, merged.get(0).getCreated());
        }
        return merged;
    }

    public PlayerInfoModel getPlayerInfoModel() {
        return read(PLAYER_INFO, PlayerInfoModel.class);
    }

    public void setPlayerInfoModel(PlayerInfoModel playerInfoModel) {
        write(PLAYER_INFO, playerInfoModel);
    }

    public BankPriceRefills getRefills() {
        return read(REFILLS, BankPriceRefills.class);
    }

    public void setRefills(BankPriceRefills refills) {
        write(REFILLS, refills);
    }

    public TaxConfig getTaxConfig() {
        return read(TAX_CONFIG, TaxConfig.class);
    }

    public void setTaxConfig(TaxConfig taxConfig) {
        write(TAX_CONFIG, taxConfig);
    }

    /** The kept list followed by the fetched one. */
    private <T> List<T> concat(String key, List<T> fetched, Type listType) {
        List<T> kept = read(key, listType);
        List<T> all = kept == null ? new ArrayList<T>() : kept;
        all.addAll(fetched);
        return all;
    }

    private <T> T read(String key, Type type) {
        return gson.fromJson(AppPreferences.preferences().getString(key, null), type);
    }

    private void write(String key, Object value) {
        AppPreferences.preferences().edit().putString(key, gson.toJson(value)).apply();
    }
}
