/*
 * Checks MainActivity's screen switching and its special-offer drawer row. The first test switches
 * screens both by posting a ShowScreen event and by clicking drawer rows, following the
 * dashboard's visibility and the running flag as it goes. The second test opens the screen twice:
 * the offer row appears once the server answers, and it is there at once in the next session.
 */
package com.torrifen.app.activities;

import android.view.View;
import android.view.ViewGroup;

import com.torrifen.app.MainContainer;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.eventbus.ShowScreen;
import com.torrifen.app.mainviews.AnnouncementView;
import com.torrifen.app.mainviews.SocialScreens;
import com.torrifen.app.mainviews.UpgradesView;
import com.torrifen.app.navdrawer.SpecialOfferDrawerItemView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showScreenAndDrawerRowsSwitchTheShownView() {
        SocialScreens.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainContainer container = activity.findViewById(R.id.main_container);
        View dashboard = activity.findViewById(R.id.dashboard_container);
        assertTrue(MainActivity.isActivityRunning());
        assertEquals(View.VISIBLE, dashboard.getVisibility());

        // Posting on the default bus reaches the open screen before the next line runs; it swaps
        // the container's view, hides the dashboard and sets the title.
        EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_UPGRADES));
        assertTrue(container.getCurrentView() instanceof UpgradesView);
        assertEquals(View.GONE, dashboard.getVisibility());
        assertEquals(activity.getString(R.string.menu_upgrades), activity.getTitle().toString());

        ViewGroup drawer = activity.findViewById(R.id.nav_drawer);
        // Drawer rows are picked by index, so this follows the drawer's order: child 5 opens the
        // announcements, and child 0 empties the container and shows the dashboard again.
        drawer.getChildAt(5).performClick();
        assertTrue(container.getCurrentView() instanceof AnnouncementView);

        drawer.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, dashboard.getVisibility());
        controller.pause().stop().destroy();
        // The running flag follows the activity's lifetime: it is set once the activity is set up
        // and cleared once it is destroyed.
        assertFalse(MainActivity.isActivityRunning());
    }

    @Test
    public void theStandInsSpecialOfferGetsItsDrawerRowInTheFirstSession() {
        SocialScreens.signIn();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The offer row arrives with a server answer; exactly one such row means it was not added
        // twice.
        TestServer.waitFor(() -> offerRows(first.get()) == 1);
        assertEquals(1, offerRows(first.get()));
        first.pause().stop().destroy();

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // The next session shows the row without any waiting, so the offer is kept from the first
        // session.
        assertEquals(1, offerRows(next.get()));
        next.pause().stop().destroy();
    }

    /**
     * Counts the drawer children that are special-offer rows.
     */
    private static int offerRows(MainActivity activity) {
        ViewGroup drawer = activity.findViewById(R.id.nav_drawer);
        int rows = 0;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            rows += drawer.getChildAt(i) instanceof SpecialOfferDrawerItemView ? 1 : 0;
        }
        return rows;
    }
}
