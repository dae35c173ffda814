package com.torrifen.app.mainviews;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.GameServer;
import com.torrifen.standin.Player;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyPropertiesViewTest {
    /**
     * The server's own Player object; tests read its shares and cash after acting, since the
     * server writes purchases straight into it.
     */
    private Player player;
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void openBuyPropertiesNearTheRiver() {
        // A random token gives every test its own player, so purchases made in one test never show
        // up in another's assertions.
        String token = UUID.randomUUID().toString();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);

        Context app = RuntimeEnvironment.getApplication();
        // Granting the permission before the activity is built lets the screen read the location
        // without asking for it, which LocationPermissionTest covers separately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5074);
        location.setLongitude(-0.1278);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        // setup() takes the activity through create, start and resume, so its views exist before
        // the drawer is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        ViewGroup drawer = activity.findViewById(R.id.nav_drawer);
        // The buy screen is chosen by its position as the drawer's third child, so reordering the
        // drawer breaks every test here.
        drawer.getChildAt(2).performClick();
        list = activity.findViewById(R.id.recycler);
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /**
     * Taps the first venue once the list has loaded; a tap on a row that is being rebound is ignored.
     */
    private Intent openFirstVenue() {
        // Both conditions are needed: the adapter count alone does not mean a layout has run, and
        // getChildAt(0) is null until one has.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The caller builds the valuation activity from this intent, and
        // buyingSharesMovesCashAndAddsTheVenue also hands it back as the result request.
        return TestServer.started(AssetsValuationActivity.class);
    }

    /**
     * The row argument is a child index among laid-out views, not an adapter position, so it only
     * matches while the list is scrolled to the top.
     */
    private String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.buyproperties_item_name)).getText().toString();
    }

    @Test
    public void listShowsTheVenuesNearThePlayer() {
        // Five venues lie within reach of the river, the Hilltop Inn does not; the footer credits Foursquare.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);

        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Riverside Cafe", name(0));
        // The fix is stored as "latitude,longitude", here 51.5074 and -0.1278 joined by a comma.
        assertEquals("51.5074,-0.1278", AppPreferences.getString(PrefsKeys.PLAYER_LOCATION));
    }

    @Test
    public void searchNarrowsTheList() {
        // Only the count is awaited here, because the search does not need laid-out rows before it
        // runs.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);

        // The search bar above the list searches when Enter is released.
        EditText search = activity.findViewById(R.id.buyvenues_search_text);
        search.setText("books");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The narrowed list arrives from the server asynchronously after the key is released.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Old Town Books", name(0));
    }

    @Test
    public void buyingSharesMovesCashAndAddsTheVenue() {
        Intent valuationIntent = openFirstVenue();

        ActivityController<AssetsValuationActivity> controller =
                Robolectric.buildActivity(AssetsValuationActivity.class, valuationIntent).setup();
        AssetsValuationActivity valuation = controller.get();
        SeekBar shares = valuation.findViewById(R.id.shares_seek_bar);
        // The seek bar's maximum stays zero until the valuation data has arrived, so setting
        // progress before that would be clamped.
        TestServer.waitFor(() -> shares.getMax() > 0);
        shares.setProgress(100);
        // 100 shares are priced at $12,000 at this venue, that is 120 per share.
        assertEquals("$12,000", ((TextView) valuation.findViewById(R.id.price_value)).getText().toString());

        valuation.findViewById(R.id.buy_button).performClick();
        // "v1" is the first row's venue, and the purchase lands on the server after the click
        // returns.
        TestServer.waitFor(() -> player.shares.containsKey("v1"));

        assertEquals(100L, (long) player.shares.get("v1"));
        // The player starts with 25000 cash, so paying 12000 leaves 13000.
        assertEquals(25000 - 12000, player.cash);
        assertNotNull(TestServer.started(AssetsBuyTimerActivity.class));
        controller.pause().stop().destroy();

        // The valuation's result reloads the buy screen, whose header then counts the venue.
        TextView owned = activity.findViewById(R.id.properties_owned_amount);
        // The header still reads 0 here, which shows that it only updates once the result is
        // delivered.
        assertEquals("0", owned.getText().toString());
        // Hands the valuation's RESULT_OK back to the main activity as if the valuation screen had
        // finished.
        shadowOf(activity).receiveResult(valuationIntent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "1".contentEquals(owned.getText()));
        assertEquals("1", owned.getText().toString());
    }

    @Test
    public void purchaseWhileTheLawyersAreBusyOffersTheLawyerUpgrade() {
        // Shares in v2 with paperwork ending a full PAPERWORK_MILLIS from now keep the player's
        // lawyers busy, so the next purchase is refused.
        player.shares.put("v2", 50L);
        player.paperwork.put("v2", System.currentTimeMillis() + GameServer.PAPERWORK_MILLIS);
        ActivityController<AssetsValuationActivity> controller =
                Robolectric.buildActivity(AssetsValuationActivity.class, openFirstVenue()).setup();
        SeekBar shares = controller.get().findViewById(R.id.shares_seek_bar);
        TestServer.waitFor(() -> shares.getMax() > 0);
        shares.setProgress(100);

        controller.get().findViewById(R.id.buy_button).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The expected text is built with the upgrade cost read from AppPreferences, so it follows
        // whatever cost the app stored.
        assertEquals(Utilities.getString(R.string.alert_message_not_enough_lawyers, AppPreferences.getLong(PrefsKeys.LAWYER_UPGRADE_COST)),
                dialog.getContentView().getText().toString());
        // Because of the refusal, the player holds no shares of the tapped venue.
        assertFalse(player.shares.containsKey("v1"));
        controller.pause().stop().destroy();
    }
}
