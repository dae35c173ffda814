/*
 * Tests the activity feed screen. Another player's buy and sell entries are added to the signed-in
 * player's activity list on the server, and the feed is shown. The test waits until both entries
 * are listed, newest first, with the message starting in upper case. Posting
 * EventShowActivityFilters with 1 must leave only the buy entry, and posting 0 must bring back
 * both.
 */
package com.torrifen.app.mainviews;

import android.view.View;

import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.eventbus.EventShowActivityFilters;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityViewTest {

    @After
    public void tearDown() {
        SocialScreens.close();
    }

    @Test
    public void feedListsTheServersActivitiesAndFiltersThemByKind() {
        Player cleo = SocialScreens.otherPlayer("Cleo");
        SocialScreens.signIn().activities.add(activity(cleo, "buy", "bought 10 shares of Riverside Cafe", 1000));
        SocialScreens.player.activities.add(activity(cleo, "sell", "sold 5 shares of Old Town Books", 2000));
        MainActivity main = SocialScreens.show(MainActivity.SCREEN_ACTIVITY);
        View feed = main.findViewById(R.id.main_container);
        // Entries load from the server, so the checks wait until both are in the list.
        TestServer.waitFor(() -> SocialScreens.<ActivityModel>items(feed).size() == 2);
        // The sell entry comes first because its observed time, 2000, is later than 1000, and its
        // "sold" message is shown as "Sold".
        assertEquals("Sold 5 shares of Old Town Books", SocialScreens.<ActivityModel>items(feed).get(0).getMessage());

        EventBus.getDefault().post(new EventShowActivityFilters(1));
        List<ActivityModel> bought = SocialScreens.items(feed);
        assertEquals(1, bought.size());
        assertEquals("buy", bought.get(0).getKind());

        EventBus.getDefault().post(new EventShowActivityFilters(0));
        assertEquals(2, SocialScreens.<ActivityModel>items(feed).size());
    }

    /**
     * Builds an entry as a map of the fields the server returns. Joining kind and observed time
     * makes the ids distinct, "buy1000" and "sell2000".
     */
    private static Map<String, Object> activity(Player other, String kind, String message, long observed) {
        Map<String, Object> activity = new HashMap<>();
        activity.put("id", kind + observed);
        activity.put("playerId", other.id);
        activity.put("name", other.name());
        activity.put("photo", other.photo);
        activity.put("kind", kind);
        activity.put("message", message);
        activity.put("observed", observed);
        return activity;
    }
}
