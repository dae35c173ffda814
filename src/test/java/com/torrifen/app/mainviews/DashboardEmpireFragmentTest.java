package com.torrifen.app.mainviews;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.DailyRewardActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.PromoActivity;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.GameServer;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardEmpireFragmentTest {
    /**
     * getNextStartedActivity removes each intent it returns, so drained intents are kept here;
     * otherwise a later lookup for a different activity would miss an intent already taken off the
     * queue.
     */
    private final List<Intent> startedIntents = new ArrayList<>();
    private Player player;
    private ActivityController<MainActivity> main;

    @Before
    public void openDashboard() {
        String token = "dash-" + UUID.randomUUID();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, player.id);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The profile name stays empty until the player's data has arrived.
        TestServer.waitFor(() -> text(R.id.dashboard_profile_name).length() > 0);
        // The daily reward, asked for once the player's data is in, has been credited.
        TestServer.waitFor(() -> AppPreferences.getLong(PrefsKeys.DAILY_LOTTERY_REWARD_DATE) > 0);
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void showsTheStandInsPlayer() {
        // The coin balance is awaited separately because the daily reward can change it after the
        // name appears.
        TestServer.waitFor(() -> text(R.id.coin_balance).equals(Utilities.getStringNumber(player.coins)));
        assertEquals(player.name(), text(R.id.dashboard_profile_name));
        assertEquals(Utilities.getCurrencyString(player.cash), text(R.id.dashboard_cash_balance));
        assertEquals(Utilities.getStringNumber(player.coins), text(R.id.coin_balance));
        assertEquals(Utilities.getCurrencyString(0), text(R.id.revenue_24_h));
        // The level is read from the screen, and the next two labels are checked against it.
        long level = Long.parseLong(text(R.id.dashboard_level_value));
        assertEquals(String.valueOf(level + 1), text(R.id.dashboard_to_reach_level_label));
        // The amount still needed is 50000 times the current level, for example 50000 at level 1.
        assertEquals(Utilities.getCurrencyString(50000L * level), text(R.id.dashboard_to_reach_level_still_needed));
    }

    @Test
    public void boughtBoostsAreChargedAndShown() {
        // 500 coins covers both boosts bought below.
        player.coins = 500;
        buyBoost(R.id.boost_50_24h, GameServer.BOOST_24H);
        assertTrue(player.boostUntil > System.currentTimeMillis());

        // Once the first boost has run out and the page has been refreshed, the 7-day one can be bought.
        player.boostUntil = 0;
        // The refresh reloads the player, so the app sees that the first boost has ended.
        refresh();
        buyBoost(R.id.boost_50_7_days, GameServer.BOOST_7D);
        // The 7-day boost must end more than six days ahead: 6 × 24 × 3600 × 1000 = 518,400,000
        // ms.
        assertTrue(player.boostUntil > System.currentTimeMillis() + 6 * 24 * 3600 * 1000L);
    }

    @Test
    public void boughtSkillRaisesItsLevel() {
        player.coins = 100000;
        long coins = player.coins;
        long cost = buyFirstSkill();
        // One purchase shows as progress "1/500" on the skill.
        TestServer.waitFor(() -> "1/500".equals(text(R.id.skill_progress_value)));
        assertEquals(1L, player.skill("tycoon"));
        assertEquals(coins - cost, player.coins);
        assertEquals(Utilities.getStringNumber(player.coins), text(R.id.coin_balance));
    }

    @Test
    public void refillFillsTheCashStorage() {
        long cash = player.cash;
        long coins = player.coins;
        firstRow(openRefills()).performClick();
        confirm();
        // Both the server's cash and the displayed balance are awaited, since the label updates
        // after the server responds.
        TestServer.waitFor(() -> player.cash > cash && text(R.id.dashboard_cash_balance).equals(Utilities.getCurrencyString(player.cash)));
        assertEquals(Utilities.getCurrencyString(player.cash), text(R.id.dashboard_cash_balance));
        // One refill costs 10 coins.
        assertEquals(coins - 10, player.coins);
    }

    @Test
    public void refillsStopAtTheStorageLimitAndAFullStorageSaysSo() {
        // Setting cash and refreshing makes the refill dialog reflect 30000 cash.
        player.cash = 30000;
        refresh();
        RecyclerView refills = openRefills();
        TestServer.waitFor(() -> refills.getAdapter().getItemCount() == 1);
        assertEquals(1, refills.getAdapter().getItemCount());
        firstRow(refills).performClick();
        confirm();
        TestServer.waitFor(() -> refills.getAdapter().getItemCount() == 0);
        // After the single offered refill, cash is 42500 and the list is empty, so no further
        // refill is offered.
        assertEquals(42500, player.cash);

        // With the storage full, the refill button shows a snackbar instead of the dialog.
        main.get().findViewById(R.id.dashboard_refill_cash_button).performClick();
        TestServer.waitFor(() -> main.get().findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(Utilities.getString(R.string.banker_cash_tank_full), text(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void buyWithoutEnoughCoinsOffersTheBank() {
        player.coins = 0;
        buyFirstSkill();
        offersTheBank(Utilities.getString(R.string.alert_message_not_enough_coins));
        assertEquals(0L, player.skill("tycoon"));
    }

    @Test
    public void refusedBoostAndRefillOfferTheBankAndStopTheSpinner() {
        // 5 coins is less than the 24-hour boost's price, so both the boost and the refill below
        // are refused.
        player.coins = 5;
        String message = Utilities.getString(R.string.alert_message_coins_no_x, GameServer.BOOST_24H);
        main.get().findViewById(R.id.dashboard_refill_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.boost_50_24h).performClick();
        confirm();
        offersTheBank(message);
        AbstractDashboardFragment dashboard = (AbstractDashboardFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        // The progress bar is read straight from the fragment's field to check it is hidden again
        // after the refusal.
        assertEquals(View.GONE, dashboard.progressBar.getVisibility());

        firstRow(openRefills()).performClick();
        confirm();
        offersTheBank(message);
        assertEquals(View.GONE, dashboard.progressBar.getVisibility());
        // Neither refusal charged any coins.
        assertEquals(5, player.coins);
    }

    @Test
    public void levelUpCreditsItsBonusOnce() {
        long coins = player.coins;
        // Holding 500 shares of v3 lifts the player to level 2 on the next refresh. The level-up
        // pays 20 coins, and the second refresh must not pay them again.
        player.shares.put("v3", 500L);
        refresh();
        TestServer.waitFor(() -> "2".equals(text(R.id.dashboard_level_value)));
        assertEquals(coins + 20, player.coins);
        refresh();
        assertEquals(coins + 20, player.coins);
    }

    @Test
    public void tutorialGoShowsTheBuyScreensStep() {
        main.get().findViewById(R.id.tutorialButton).performClick();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.turorial).getVisibility());
        // Pressing the tutorial button stores tutorial status 2.
        assertEquals(2L, AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS));
    }

    @Test
    public void dailyRewardAndPromoShowOnOpening() {
        Intent reward = started(DailyRewardActivity.class);
        DailyRewardActivity rewardActivity = Robolectric.buildActivity(DailyRewardActivity.class, reward).setup().get();
        // The reward label shows the player's coins minus 100.
        assertEquals(String.valueOf(player.coins - 100), ((TextView) rewardActivity.findViewById(R.id.reward)).getText().toString());
        assertEquals(5, ((LinearLayout) rewardActivity.findViewById(R.id.container)).getChildCount());
        rewardActivity.findViewById(R.id.got_it_button).performClick();
        assertTrue(rewardActivity.isFinishing());

        Intent promo = started(PromoActivity.class);
        assertTrue(promo.getStringExtra(PromoActivity.IMAGE_URL).startsWith("https://assets.studio.example"));
        Robolectric.buildActivity(PromoActivity.class, promo).setup();
        assertTrue(AppPreferences.getBoolean(PrefsKeys.LAST_PROMO_SHOWN));
    }

    /**
     * Each poll drains every newly started intent into startedIntents, then checks whether one
     * targets the given activity; if none arrives, the assertion fails naming that activity.
     */
    private Intent started(Class<?> activity) {
        TestServer.waitFor(() -> {
            for (Intent intent; (intent = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
                startedIntents.add(intent);
            }
            return find(activity) != null;
        });
        assertNotNull(activity.getSimpleName() + " not started", find(activity));
        return find(activity);
    }

    /**
     * Matches by the component's class name and returns the earliest collected match, or null if
     * there is none.
     */
    private Intent find(Class<?> activity) {
        for (Intent intent : startedIntents) {
            if (activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private void refresh() {
        SwipeRefreshLayout refresh = main.get().findViewById(R.id.swipe_refresh_layout);
        // Marking the layout as refreshing first lets the wait below detect the moment the
        // fragment ends its reload; onRefresh is called directly because no swipe gesture is
        // simulated.
        refresh.setRefreshing(true);
        ((AbstractDashboardFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_container)).onRefresh();
        TestServer.waitFor(() -> !refresh.isRefreshing());
    }

    private RecyclerView openRefills() {
        main.get().findViewById(R.id.dashboard_refill_cash_button).performClick();
        // Returns the refills list from the dialog the button just opened, which must be the
        // latest dialog.
        return (RecyclerView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.refills);
    }

    private static View firstRow(RecyclerView refills) {
        // The list only creates its rows once it has been measured and laid out, so this runs
        // before the first child is read.
        refills.measure(0, 0);
        refills.layout(0, 0, 1000, 1000);
        return refills.getChildAt(0);
    }

    private void offersTheBank(String message) {
        // The bank offer appears only after the server's refusal arrives, hence the wait on the
        // dialog's text.
        TestServer.waitFor(() -> message.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, dialog.getContentView().getText().toString());
        assertEquals(Utilities.getString(R.string.alert_open_bank), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    /**
     * Opens the refill dialog, taps the given boost card and confirms, then waits until the server
     * has taken coins and the balance label matches; the deduction must equal the price.
     */
    private void buyBoost(int card, long price) {
        long coins = player.coins;
        main.get().findViewById(R.id.dashboard_refill_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(card).performClick();
        confirm();
        TestServer.waitFor(() -> player.coins < coins && text(R.id.coin_balance).equals(Utilities.getStringNumber(player.coins)));
        assertEquals(coins - price, player.coins);
        assertEquals(Utilities.getStringNumber(player.coins), text(R.id.coin_balance));
    }

    private long buyFirstSkill() {
        View skill = main.get().findViewById(R.id.skill_buy_cost);
        // The cost is read from the view's tag before the click, so the caller can compare it with
        // the coins spent.
        long cost = (Long) skill.getTag(R.string.cost_tag);
        skill.performClick();
        confirm();
        return cost;
    }

    /**
     * Presses the positive button of the most recent dialog, which must be a MaterialDialog.
     */
    private void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }
}
