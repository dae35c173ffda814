/*
 * Robolectric tests of the portfolio, its details and sale screens, the friends' leaderboard with
 * a marketplace bid, and property offers, all run against the test server. Players are set up
 * through SocialScreens or directly on the server, and some purchases go through the app's own
 * ApiModule with the Answer callback. Every activity opened by open is kept in the opened list and
 * torn down after the test, together with the latest SocialScreens activity. The helpers run in a
 * fixed order: details opens the portfolio and taps the first row, and sale builds on details.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.MainContainer;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MarketplaceDetailsActivity;
import com.torrifen.app.activities.PortfolioDetailsActivity;
import com.torrifen.app.activities.SellPropertyActivity;
import com.torrifen.app.adapters.LeaderBoardPagerAdapter;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.backend.retrofit.apis.ApiModule;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.SocialScreens;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortfolioViewTest {
    /**
     * Controllers built by open, kept so that close can pause, stop and destroy each one after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Each test opens MainActivity through SocialScreens.show, so that activity is closed here
        // as well.
        SocialScreens.close();
    }

    /** Signs a new player in and buys the venue's shares through the app's api. */
    private static Player playerWhoBought(String venueId, int shares) {
        Player player = SocialScreens.signIn();
        // The request uses the token signIn just saved, so the shares go to the new player; the
        // result is ignored and the wait is on the server's own state instead.
        new ApiModule().provideBuyPropertiesApi().buyAsset(venueId, shares, new Answer<>());
        TestServer.waitFor(() -> player.shares.containsKey(venueId));
        return player;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Tracking the controller here is what lets the @After method tear the activity down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The list's row at the position, once laid out. */
    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // Under Robolectric the list has no size, so it is measured and laid out at 480 by 800
        // before any child exists.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        // A child index matches the adapter position only while the list is unscrolled, which
        // holds for a list that was just laid out.
        return recycler.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static MaterialDialog dialogSaying(String content) {
        // Polls until the latest dialog is a MaterialDialog that shows exactly this text, so an
        // earlier dialog with other text is not taken.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && content.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, dialog.getContentView().getText().toString());
        return dialog;
    }

    private PortfolioDetailsActivity details() {
        MainActivity main = SocialScreens.show(MainActivity.SCREEN_PORTFOLIO);
        View portfolio = main.findViewById(R.id.main_container);
        TestServer.waitFor(() -> !SocialScreens.items(portfolio).isEmpty());
        row(portfolio, 0).performClick();
        // The portfolio starts the details activity for a result from MainActivity, so its intent
        // is read from the shadow of main and used to build the activity.
        return open(PortfolioDetailsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    private SellPropertyActivity sale() {
        PortfolioDetailsActivity details = details();
        details.findViewById(R.id.sell_button).performClick();
        // The sell button starts the sale activity for a result in the same way.
        return open(SellPropertyActivity.class, shadowOf(details).getNextStartedActivityForResult().intent);
    }

    @Test
    public void thePortfolioListsTheBoughtVenuesAndOpensTheirDetails() {
        playerWhoBought("v2", 100);
        MainActivity main = SocialScreens.show(MainActivity.SCREEN_PORTFOLIO);
        View portfolio = main.findViewById(R.id.main_container);
        TestServer.waitFor(() -> !SocialScreens.items(portfolio).isEmpty());

        View row = row(portfolio, 0);
        assertEquals("Old Town Books", text(row, R.id.property_item_name));
        // 100 shares of v2 are shown as an owned value of $8,000.
        assertEquals("$8,000", text(row, R.id.portfolio_item_owned_value));
        assertEquals(View.VISIBLE, row.findViewById(R.id.construction).getVisibility());
        // Only the prefix is checked, because the rest of the label is a running time.
        assertTrue(text(row, R.id.construction).startsWith("Paperwork: 00:"));

        row.performClick();
        PortfolioDetailsActivity details = open(PortfolioDetailsActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent);
        // 100 shares are shown as 10% owned.
        assertEquals("Value of 10% owned", text(details.getWindow().getDecorView(), R.id.property_details_owned));
        assertEquals("$8,000", text(details.getWindow().getDecorView(), R.id.property_details_value));
    }

    @Test
    public void theDetailsCountTheVenuesUpgradesAndItsRentCarriesTheirBonus() {
        playerWhoBought("v2", 100);
        Answer<BaseResponse<BuyUpgrade>> bought = new Answer<>();
        // The upgrade is bought through the API before the details open, so their first load
        // already counts it.
        new ApiModule().provideUpgradeApi().buyUpgrade("v2", "lighting", bought);
        TestServer.waitFor(() -> bought.value != null);

        View details = details().getWindow().getDecorView();
        assertEquals("1", text(details, R.id.property_details_upgrades));
        assertEquals("$92", text(details, R.id.property_details_rent));
    }

    @Test
    public void aSaleToTheBankRaisesCashAndRemovesTheShares() {
        Player player = playerWhoBought("v2", 100);
        // The cash is read before the sale so the gain can be checked as a difference.
        long cash = player.cash;
        SellPropertyActivity sale = sale();
        assertEquals("Marketplace tax: 10%", text(sale.getWindow().getDecorView(), R.id.marketplace_tax));

        sale.findViewById(R.id.sell_to_bank_button).performClick();
        // The sale screen finishes once the server confirms, so waiting for isFinishing waits for
        // the sale.
        TestServer.waitFor(sale::isFinishing);

        assertFalse(player.shares.containsKey("v2"));
        // 7,200 equals the $8,000 value less the 10% marketplace tax shown above.
        assertEquals(cash + 7200, player.cash);
        assertEquals("Sold for $7,200", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
    }

    @Test
    public void aSaleOfMoreSharesThanOwnedShowsTheServersMessage() {
        Player player = playerWhoBought("v2", 100);
        SellPropertyActivity sale = sale();
        // The server's holding drops to 40 after the screen has opened, so the screen still offers
        // 100 and the server refuses it.
        player.shares.put("v2", 40L);

        sale.findViewById(R.id.sell_to_bank_button).performClick();

        dialogSaying("You own only 40 shares of Old Town Books");
        // The refused sale leaves the 40 shares as they were.
        assertEquals(40L, (long) player.shares.get("v2"));
    }

    @Test
    public void aListingAndABidReachTheServer() {
        Player seller = playerWhoBought("v2", 100);
        SellPropertyActivity sale = sale();
        sale.findViewById(R.id.sell_on_marketplace_button).performClick();
        TestServer.waitFor(sale::isFinishing);
        assertEquals("Your shares are on the marketplace", ShadowToast.getTextOfLatestToast());
        // SocialScreens.main is about to be replaced, so the seller's activity is closed first.
        SocialScreens.close();

        // open signs in a second player, the bidder, with the seller as a friend; from here on,
        // requests carry the bidder's token.
        MainActivity main = SocialScreens.open(MainActivity.SCREEN_LEADERBOARD, seller.id);
        Player bidder = SocialScreens.player;
        // Page 0 of the leaderboard pager is read as the friends list.
        View friends = ((LeaderBoardPagerAdapter) ((ViewPager) main.findViewById(R.id.category_view_pager)).getAdapter()).getCurrentItem(0);
        // The list holds two players, the bidder and the seller.
        TestServer.waitFor(() -> SocialScreens.items(friends).size() == 2);
        // Row order is not fixed, so the seller's row is found by name.
        int sellerRow = SocialScreens.<RankingItem>items(friends).get(0).getContestant().getName().equals(seller.name()) ? 0 : 1;
        row(friends, sellerRow).findViewById(R.id.user).performClick();
        // Tapping a friend opens a dialog whose custom view holds that friend's portfolio.
        View friendsPortfolio = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        TestServer.waitFor(() -> !SocialScreens.items(friendsPortfolio).isEmpty());
        View row = row(friendsPortfolio, 0);
        // The hammer marks the venue that the seller has put on the marketplace.
        assertEquals(View.VISIBLE, row.findViewById(R.id.hammer_indicator).getVisibility());
        row.performClick();
        MarketplaceDetailsActivity auction = open(MarketplaceDetailsActivity.class, TestServer.started(MarketplaceDetailsActivity.class));
        // The listing covers the seller's 100 shares, shown as 10.0%.
        assertEquals("10.0%", text(auction.getWindow().getDecorView(), R.id.percentage_to_bid_value));
        ((EditText) auction.findViewById(R.id.offer_edit_text)).setText("5000");
        auction.findViewById(R.id.bid_button).performClick();
        dialogSaying("You are the highest bidder").dismiss();
        TestServer.waitFor(auction::isFinishing);
        // The assertion takes a new player's cash to be 25,000; the 5,000 bid is taken from it.
        assertEquals(25000 - 5000, bidder.cash);

        Answer<BaseResponse<List<MarketplaceItem>>> auctions = new Answer<>();
        // The marketplace is fetched with the bidder's token, so isHighestBidder is seen from the
        // bidder's side.
        new ApiModule().provideMarketplaceApi().getMarketplace(auctions);
        TestServer.waitFor(() -> auctions.value != null);
        MarketplaceItem won = null;
        for (MarketplaceItem listed : auctions.value.getResponse()) {
            // won ends as the last listing where the bidder leads, or stays null if there is none.
            won = listed.isHighestBidder() ? listed : won;
        }
        assertEquals("v2", won.getVenue().getId());
        assertEquals(5000, won.getHighestBid());
    }

    @Test
    public void anOfferIsAcceptedAndAnotherRejected() {
        Player seller = playerWhoBought("v2", 200);
        long cash = seller.cash;
        // Deriving the buyers' tokens from the seller's id keeps each test run's registrations
        // unique.
        Player first = TestServer.server().register("offer-a-" + seller.id);
        Player second = TestServer.server().register("offer-b-" + seller.id);
        // Offers are put straight onto the server: 50 shares for 6,000 and 20 shares for 1,000.
        seller.offers.add(offer("a" + seller.id, first, 50, 6000));
        seller.offers.add(offer("b" + seller.id, second, 20, 1000));
        MainActivity main = SocialScreens.show(MainActivity.SCREEN_PROPERTY_OFFERS);
        View offers = main.findViewById(R.id.main_container);
        TestServer.waitFor(() -> SocialScreens.items(offers).size() == 2);
        // 50 shares are shown as 5%, the same scale on which 100 shares are 10%.
        assertEquals("Offer for 5%", text(row(offers, 0), R.id.property_offer_for_amount));
        assertEquals("Market value of 5%", text(row(offers, 0), R.id.property_item_market_value_for_amount));

        row(offers, 0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        dialogSaying("Offer accepted").dismiss();
        // Accepting moves 50 of the seller's 200 shares to the buyer, leaving 150, and adds the
        // 6,000 to the seller's cash.
        assertEquals(150L, (long) seller.shares.get("v2"));
        assertEquals(50L, (long) first.shares.get("v2"));
        assertEquals(cash + 6000, seller.cash);
        // The list reloads without the accepted offer before the remaining row is tapped.
        TestServer.waitFor(() -> SocialScreens.items(offers).size() == 1);

        row(offers, 0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        dialogSaying("Offer rejected");
        assertTrue(seller.offers.isEmpty());
        assertFalse(second.shares.containsKey("v2"));
        // Rejection moves no shares and leaves the seller's cash where the accepted offer put it.
        assertEquals(cash + 6000, seller.cash);
    }

    @Test
    public void aRefreshWhosePortfolioRequestFailsStopsRefreshing() {
        SocialScreens.signIn();
        MainActivity main = SocialScreens.show(MainActivity.SCREEN_PROPERTY_OFFERS);
        PropertyOffersView offers = (PropertyOffersView) ((MainContainer) main.findViewById(R.id.main_container)).getCurrentView();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) offers.findViewById(R.id.swipe_refresh_layout);
        // The view enables swiping only once its first load is done, so the test starts from a
        // settled screen.
        TestServer.waitFor(swipe::isEnabled);
        // The server never registered this token, so the refresh's request fails.
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, "signed-out");
        swipe.setRefreshing(true);
        // onRefresh is called directly, as a swipe would call it, after the indicator has been
        // switched on by hand.
        offers.onRefresh();
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }

    /** Keeps the value of a successful answer. */
    private static class Answer<T> implements Callback<T> {
        /**
         * Stays null until success is called; a failure leaves it null.
         */
        T value;

        @Override
        public void success(T value, Response response) {
            this.value = value;
        }

        @Override
        public void failure(RetrofitError error) {
        }
    }

    private static Map<String, Object> offer(String id, Player buyer, long shares, long amount) {
        // A LinkedHashMap keeps the fields in the order they are put in, and shares and amount are
        // stored as longs.
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("id", id);
        offer.put("assetId", "v2");
        offer.put("buyerId", buyer.id);
        offer.put("buyerName", buyer.name());
        offer.put("shares", shares);
        offer.put("amount", amount);
        return offer;
    }
}
