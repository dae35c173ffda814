/*
 * Robolectric test of the invite-friends screen, opened through SocialScreens and closed after
 * each test. Two packages are installed into the shadow package manager, but only one gets a share
 * button, tagged with its package name. Tapping the button must start an ACTION_SEND aimed at that
 * package, whose text ends with the invitation link carrying the player's id.
 */
package com.torrifen.app.mainviews;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsViewTest {

    @After
    public void tearDown() {
        SocialScreens.close();
    }

    @Test
    public void listsInstalledShareAppsAndSharesTheInvitation() {
        install("com.whatsapp");
        install("com.example.notes");
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_INVITE_FRIENDS);
        TextView description = (TextView) main.findViewById(R.id.description);
        // The description mentions the 50-coin reward only once the server's data has loaded.
        TestServer.waitFor(() -> description.getText().toString().contains("50"));

        TableLayout table = (TableLayout) main.findViewById(R.id.table_layout);
        assertEquals(View.VISIBLE, table.getVisibility());
        // A single row with a single button shows that the notes package was left out.
        assertEquals(1, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(0);
        assertEquals(1, row.getChildCount());
        assertEquals("com.whatsapp", row.getChildAt(0).getTag());

        row.getChildAt(0).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("get 50 coins: https://assets.studio.example/landlord/invite/"
                + SocialScreens.player.id));
    }

    /**
     * The PackageInfo needs an ApplicationInfo carrying the same package name before the shadow
     * package manager registers it as an installed app.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
