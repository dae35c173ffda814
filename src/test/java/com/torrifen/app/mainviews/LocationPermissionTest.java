/*
 * Robolectric test of the location permission flow on the buy-properties screen. With no
 * permission granted beforehand, opening the drawer's third entry makes the activity request fine
 * location. The test then grants the permission, simulates a fix and delivers a granted result,
 * after which the nearby list must load the same six items that BuyPropertiesViewTest expects.
 */
package com.torrifen.app.mainviews;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.PermissionsHelper;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    @Test
    public void grantedPermissionBringsTheNearbyVenues() {
        String token = UUID.randomUUID().toString();
        Player player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.nav_drawer)).getChildAt(2).performClick();

        // The buy-properties screen asks for the location; the player allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code tells apart this request from any other permission request the activity
        // makes.
        assertEquals(PermissionsHelper.PERMISSION_REQUEST_ACCESS_FINE_LOCATION, request.requestCode);
        // The permission is granted and the fix simulated before the callback, because the screen
        // reads the location when the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5074);
        location.setLongitude(-0.1278);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The grant is delivered by calling the callback directly, since no system dialog runs
        // under Robolectric.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView list = activity.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
