/*
 * Robolectric tests of the upgrades grid and the upgrade details screen against the test server.
 * Before each test a new player is registered owning shares in venues v2 and v4, and its token is
 * stored as the app's auth token. openGrid hosts UpgradesView in a bare activity. openDetails taps
 * the first upgrade and builds the details activity from the intent that tap started, then keeps
 * its list in the venues field, so any test that reads venues must call openDetails first. Every
 * read waits on TestServer.waitFor, because lists fill in asynchronously.
 */
package com.torrifen.app.mainviews;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.UpgradeDetailsActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradesViewTest {
    /**
     * Server-side player whose fields the tests change and then check after the app's requests.
     */
    private Player player;
    /**
     * The details screen's venue list; openDetails sets it.
     */
    private RecyclerView venues;

    @Before
    public void signIn() {
        String token = UUID.randomUUID().toString();
        player = TestServer.server().register(token);
        // Two owned venues, so the details screen lists two rows until one is upgraded.
        player.shares.put("v2", 100L);
        player.shares.put("v4", 50L);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
    }

    @Test
    public void gridListsTheStandInsUpgradesByName() {
        RecyclerView grid = openGrid();

        // Three upgrades, read by name from the first and last rows, positions 0 and 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Lighting", name(row(grid, 0), R.id.upgrade_item_name));
        assertEquals("Terrace", name(row(grid, 2), R.id.upgrade_item_name));
    }

    @Test
    public void detailsListTheVenuesThePlayerOwns() {
        openDetails();

        assertEquals(2, venues.getAdapter().getItemCount());
        assertEquals("Old Town Books", name(row(venues, 0), R.id.upgrade_details_name));
        // The first venue's buy button shows a price of 60, which the purchase test subtracts from
        // the coins.
        assertEquals("60", name(row(venues, 0), R.id.buy_button_text));
    }

    @Test
    public void boughtUpgradeLeavesTheListAndCostsCoins() {
        openDetails();
        row(venues, 0).findViewById(R.id.buy_button).performClick();
        // A bought venue drops out of the list, so going from two rows to one shows the purchase
        // went through.
        TestServer.waitFor(() -> venues.getAdapter().getItemCount() == 1);

        assertEquals("Market Hall Bakery", name(row(venues, 0), R.id.upgrade_details_name));
        // The assertion takes a new player to start with 100 coins; 100 - 60 = 40 after paying the
        // price shown on the button.
        assertEquals(100 - 60, player.coins);
        assertTrue(player.upgrades.get("v2").contains("lighting"));
        assertEquals(venues.getContext().getString(R.string.alert_message_you_have_sucessfully_bought_upgrade),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeWithoutEnoughCoinsOffersTheBank() {
        // 10 coins is below the price of 60, so the purchase must be refused.
        player.coins = 10;
        openDetails();
        row(venues, 0).findViewById(R.id.buy_button).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(venues.getContext().getString(R.string.alert_message_not_enough_coins_to_upgrade),
                dialog.getContentView().getText().toString());
        // A refused purchase leaves both venues listed and the coins at 10.
        assertEquals(2, venues.getAdapter().getItemCount());
        assertEquals(10, player.coins);
    }

    private RecyclerView openGrid() {
        // A bare AppCompatActivity hosts the view, so the view loads on its own without
        // MainActivity.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.setContentView(new UpgradesView(host));
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.recycler);
        // The adapter starts empty and fills when the server answers, so the grid is returned only
        // once it has items.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /**
     * Taps the first upgrade of the grid and opens the details screen it asks for.
     */
    private void openDetails() {
        RecyclerView grid = openGrid();
        row(grid, 0).performClick();
        // The grid's tap starts the details activity from the host, so the shadow of the host
        // holds the intent.
        Intent details = shadowOf((AppCompatActivity) grid.getContext()).getNextStartedActivity();
        assertEquals(UpgradeDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Building the activity from that same intent gives it whatever extras the tap put in,
        // such as which upgrade was chosen.
        UpgradeDetailsActivity activity = Robolectric.buildActivity(UpgradeDetailsActivity.class, details).setup().get();
        venues = (RecyclerView) activity.findViewById(R.id.recycler);
        TestServer.waitFor(() -> venues.getAdapter().getItemCount() > 0);
    }

    private static View row(RecyclerView recycler, int position) {
        // A view holder exists only once the row is bound and laid out, so this waits before
        // reading itemView.
        TestServer.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
