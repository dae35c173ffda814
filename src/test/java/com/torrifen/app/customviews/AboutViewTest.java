/*
 * Tests the logout row on the About screen. SocialScreens opens MainActivity on SCREEN_ABOUT, and
 * the test takes the AboutView from the main container, adds the logout row and clicks it. It
 * expects LoginActivity to start and PLAYER_ID to be gone from AppPreferences. tearDown closes
 * SocialScreens after each test.
 */
package com.torrifen.app.customviews;

import android.view.ViewGroup;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.activities.LoginActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.SocialScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

    @After
    public void tearDown() {
        SocialScreens.close();
    }

    @Test
    public void logoutRowClearsThePlayerAndReturnsToSignIn() {
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_ABOUT);
        AboutView about = (AboutView) ((ViewGroup) main.findViewById(R.id.main_container)).getChildAt(0);
        // The logout row is added to the end of the row container, which is why the click goes to
        // the last child.
        about.addLogoutRow(true);
        ViewGroup rows = (ViewGroup) about.findViewById(R.id.container);
        rows.getChildAt(rows.getChildCount() - 1).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.contains(PrefsKeys.PLAYER_ID));
    }
}
