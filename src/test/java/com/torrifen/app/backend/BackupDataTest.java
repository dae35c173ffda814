/*
 * Tests how BackupData merges new server lists with what it saved before and which dates it stores
 * in AppPreferences. Announcements are parsed from JSON with Gson, while activities are built with
 * a small helper. Each test calls backup twice on the same instance and checks that the second
 * result also holds items from the first call, in order and without duplicates.
 */
package com.torrifen.app.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.enums.PrefsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BackupDataTest {
    private final BackupData backupData = new BackupData();

    private static List<Announcement> announcements(String json) {
        // The TypeToken subclass carries the full List<Announcement> type, which a plain class
        // literal cannot, so Gson builds Announcement elements.
        return new Gson().fromJson(json, new TypeToken<List<Announcement>>() {}.getType());
    }

    @Test
    public void announcementsMergeNewestFirstAndOnlyReadingMovesTheDate() {
        // With the flag false, the last announcement date stays at its default of 0.
        backupData.backupAnnouncements(announcements("[{\"created\":100,\"message\":\"a\"},{\"created\":200,\"message\":\"b\"}]"), false);
        assertEquals(0, AppPreferences.getLong(PrefsKeys.LAST_ANNOUNCEMENT_DATE));

        // The second batch repeats "b" at 200. The merge keeps one copy and returns c(300),
        // b(200), a(100), newest first, and the true flag stores 300, the newest created time, as
        // the last date.
        List<Announcement> all = backupData.backupAnnouncements(
                announcements("[{\"created\":300,\"message\":\"c\"},{\"created\":200,\"message\":\"b\"}]"), true);

        assertEquals(3, all.size());
        assertEquals("c", all.get(0).getMessage());
        assertEquals("a", all.get(2).getMessage());
        assertEquals(300, AppPreferences.getLong(PrefsKeys.LAST_ANNOUNCEMENT_DATE));
    }

    @Test
    public void activitiesKeepOnePerIdAndTheFetchTime() {
        // The second call adds id 3 (observed 30) to ids 1 and 2. The result is ordered by
        // observed time, newest first, and the stored fetch time becomes this call's 2000.
        backupData.backupActivities(Arrays.asList(activity("1", 10), activity("2", 20)), 1000);
        List<ActivityModel> all = backupData.backupActivities(Collections.singletonList(activity("3", 30)), 2000);

        assertEquals(Arrays.asList("3", "2", "1"), Arrays.asList(all.get(0).getId(), all.get(1).getId(), all.get(2).getId()));
        assertEquals(2000, AppPreferences.getLong(PrefsKeys.ACTIVITY_TIME_STAMP));
    }

    /**
     * Only the id and observed time are set, since the merge and order checks read nothing else.
     */
    private static ActivityModel activity(String id, long observed) {
        ActivityModel activity = new ActivityModel();
        activity.setId(id);
        activity.setObserved(observed);
        return activity;
    }
}
