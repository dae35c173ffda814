/*
 * Tests the announcements badge in the navigation drawer. Posting an Announcements event with one
 * item makes the badge visible. Showing SCREEN_ANNOUNCEMENTS then lists the server's
 * announcements, the first starting with "Welcome", and hides the badge. badge() finds the drawer
 * row whose title matches menu_announcements and returns its counter view.
 */
package com.torrifen.app.mainviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.eventbus.Announcements;
import com.torrifen.app.eventbus.ShowScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementViewTest {

    @After
    public void tearDown() {
        SocialScreens.close();
    }

    @Test
    public void announcementsListAndClearTheBadge() {
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_DASHBOARD);
        // An empty Announcement is enough to make the badge appear.
        EventBus.getDefault().post(new Announcements(Collections.singletonList(new Announcement())));
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_ANNOUNCEMENTS));
        View screen = main.findViewById(R.id.main_container);
        // The list fills from the server, so the checks wait until it holds at least one item.
        TestServer.waitFor(() -> !SocialScreens.<Announcement>items(screen).isEmpty());
        assertTrue(SocialScreens.<Announcement>items(screen).get(0).getMessage().startsWith("Welcome"));
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    private static View badge(MainActivity main) {
        ViewGroup drawer = (ViewGroup) main.findViewById(R.id.nav_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.rate_text);
            // Rows are matched by their shown title text, since every drawer row uses the same
            // view ids.
            if (main.getString(R.string.menu_announcements).equals(title.getText().toString())) {
                return row.findViewById(R.id.indicator_count);
            }
        }
        // Fails the test, instead of returning null, when no drawer row has the announcements
        // title.
        throw new AssertionError("no announcements row");
    }
}
