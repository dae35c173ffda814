/*
 * Drives the bank screen against the shared game server. Each test registers a new player under a
 * random token, stores that token as the app's auth token and clears the cached bank and refill
 * lists, so BankActivity has to fetch them. openBank waits until the adapter has rows; the helpers
 * then find rows by type or SKU, scroll them into view and read their texts. Store purchases go
 * through the billing helper, which fails unless letNextPurchaseSucceed was called first. Both
 * outcomes are then checked against the player's coins, cash and receipts on the server.
 */
package com.torrifen.app.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorbetia.coders.purchases.payments.IabHelper;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.BankFetchedData;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.Utilities;
import com.torrifen.app.adapters.CustomBankAdapter;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.retrofit.services.BuyService;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.misc.Routing;
import com.torrifen.standin.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankActivityTest {
    private static final String COINS_1 = "com.torrifen.tycoon.coinbundle1";

    private Player player;
    private BankActivity activity;
    private RecyclerView recycler;
    private CustomBankAdapter adapter;

    @Before
    public void openBank() {
        // A random token gives each test its own player, so balances never carry over from one
        // test to the next.
        String token = UUID.randomUUID().toString();
        player = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        // Without clearing the singleton's lists, the screen could show rows left over from an
        // earlier test instead of the server's answer.
        BankFetchedData.getInstance().setBankItems(null);
        BankFetchedData.getInstance().setRefillItems(null);

        activity = Robolectric.setupActivity(BankActivity.class);
        recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        adapter = (CustomBankAdapter) recycler.getAdapter();
        // The lists arrive asynchronously; waitFor runs main-looper tasks until the first rows are
        // in.
        TestServer.waitFor(() -> adapter.getItemCount() > 0);
    }

    @Test
    public void bankListsTheStandInsBundlesAndRefills() {
        assertEquals(BankPrice.TYPE.HEADER_CASH, adapter.getItemType(0));
        assertEquals(5, count(BankPrice.TYPE.BANK_ITEM));
        // A new player's $25,000 leaves room under the $50,000 storage for the 25 % and 50 % refills only.
        assertEquals(2, count(BankPrice.TYPE.BANK_ITEM_FILL_STORAGE));

        // The row is found by SKU rather than by position, so the test still holds if the order of
        // bundles changes; this bundle adds 100 coins.
        View coins = row(position(COINS_1));
        assertEquals("100", ((TextView) coins.findViewById(R.id.bank_amount)).getText().toString());
    }

    @Test
    public void eachBundleShowsItsStorePrice() {
        for (BankPrice price : adapter.getItems()) {
            // Only bundle rows carry a store price; rows of other types pass this check
            // unconditionally.
            assertTrue(price.getType() != BankPrice.TYPE.BANK_ITEM || price.getGooglePrice().startsWith("$"));
        }
        assertEquals("$0.99", ((TextView) row(position(COINS_1)).findViewById(R.id.bank_price_label)).getText().toString());
    }

    @Test
    public void purchaseEndsUnpaid() {
        row(position(COINS_1)).performClick();
        // When no purchase is allowed, the billing helper logs a line starting "Billing
        // unavailable" under the LANDLORD tag. Nothing reaches the server, so the new player's
        // starting 100 coins stay, no receipt is stored and no follow-up screen opens.
        TestServer.waitFor(BankActivityTest::billingUnavailableLogged);

        assertTrue(billingUnavailableLogged());
        assertEquals(100, player.coins);
        assertTrue(player.receipts.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseIsCreditedConsumedAndShown() {
        // Lets the next purchase succeed with this signature; the server then credits the 100
        // coins, taking the player from 100 to 200, and keeps the purchase data as a Base64
        // receipt.
        IabHelper.letNextPurchaseSucceed("signature");
        row(position(COINS_1)).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.purchase_item_bought_), ShadowToast.getTextOfLatestToast());
        assertEquals(200, player.coins);
        // The receipt decodes to the purchase JSON, whose productId must be the SKU that was
        // bought.
        String receipt = new String(Base64.decode(player.receipts.iterator().next(), 0), StandardCharsets.UTF_8);
        assertTrue(receipt.contains("\"productId\":\"" + COINS_1 + "\""));
        // The stored balance is updated only after the credit answer arrives, so it is awaited
        // separately; by then the double-offer screen has been started with the bought BankPrice
        // as an extra.
        TestServer.waitFor(() -> AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE) == 200);
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoubleOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(COINS_1, ((BankPrice) offer.getSerializableExtra("bankPrice")).getSku());
    }

    @Test
    public void doubleOfferShowsItsPriceAndIsBoughtThroughTheStore() {
        // Builds the offer intent the way the bank screen does and opens DoubleOfferActivity
        // directly; its buy button stays hidden until the store price is loaded.
        Intent intent = Routing.startDoubleOfferActivity(activity, adapter.getItem(position(COINS_1)));
        DoubleOfferActivity offer = Robolectric.buildActivity(DoubleOfferActivity.class, intent).setup().get();
        View buy = offer.findViewById(R.id.double_offer_buy);
        TestServer.waitFor(() -> buy.getVisibility() == View.VISIBLE);

        // The text names 200 coins at the bundle's $0.99 price, and a paid buy adds those 200 to
        // the starting 100, giving 300, then closes the screen.
        assertEquals(offer.getString(R.string.double_offer_text, "200", "$0.99"),
                ((TextView) offer.findViewById(R.id.double_offer_text)).getText().toString());
        IabHelper.letNextPurchaseSucceed("signature");
        buy.performClick();
        TestServer.waitFor(() -> player.coins == 300);
        assertEquals(300, player.coins);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void theBodilessBuyServiceReachesTheServer() {
        Response[] answer = new Response[1];
        // Calls the bare service without the app's auth setup, so the server answers 401. The
        // status is read in either callback because Retrofit reports non-2xx answers through
        // failure.
        new RestAdapter.Builder().setEndpoint(TestServer.server().url()).build().create(BuyService.class)
                .buy(new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject body, Response response) {
                        answer[0] = response;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        answer[0] = error.getResponse();
                    }
                });
        TestServer.waitFor(() -> answer[0] != null);
        assertEquals(401, answer[0].getStatus());
    }

    @Test
    public void refillAddsCashForCoins() {
        long cash = player.cash;
        // Takes the first refill row; the test expects the new player's 100 coins to cover its
        // coin price.
        int position = position(BankPrice.TYPE.BANK_ITEM_FILL_STORAGE);
        long amount = adapter.getItem(position).getAmount();
        // The row's button asks for confirmation in a MaterialDialog, and the refill is sent once
        // its positive button is pressed.
        row(position).findViewById(R.id.button_title_number).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.waitFor(() -> player.cash != cash);

        assertEquals(cash + amount, player.cash);
        assertEquals(100 - adapter.getItem(position).getCoinPrice(), player.coins);
        String coins = Utilities.getStringNumber(player.coins);
        // The header's coin text is refreshed after the server answers, so the test waits until it
        // matches the server's new balance before it also compares the cash row.
        TestServer.waitFor(() -> text(BankPrice.TYPE.HEADER_CASH, R.id.coin_balance_text).equals(coins));
        assertEquals(coins, text(BankPrice.TYPE.HEADER_CASH, R.id.coin_balance_text));
        assertEquals(Utilities.getCurrencyString(player.cash), text(BankPrice.TYPE.BANK_ITEM_CASHFLOW, R.id.cash_balance));
    }

    /**
     * Reads a text view inside the first row of the given type.
     */
    private String text(BankPrice.TYPE type, int id) {
        return ((TextView) row(position(type)).findViewById(id)).getText().toString();
    }

    /**
     * Static so that it can serve as a method reference for waitFor.
     */
    private static boolean billingUnavailableLogged() {
        return ShadowLog.getLogsForTag("LANDLORD").stream().anyMatch(log -> log.msg.startsWith("Billing unavailable"));
    }

    private int count(BankPrice.TYPE type) {
        int count = 0;
        for (BankPrice price : adapter.getItems()) {
            count += price.getType() == type ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the first row of the type; if there is none it throws AssertionError, so the test
     * fails with the missing type named.
     */
    private int position(BankPrice.TYPE type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemType(i) == type) {
                return i;
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * The type is checked first, so only bundle rows are compared by SKU.
     */
    private int position(String sku) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemType(i) == BankPrice.TYPE.BANK_ITEM && adapter.getItem(i).getSku().equals(sku)) {
                return i;
            }
        }
        throw new AssertionError("no " + sku);
    }

    /**
     * RecyclerView binds only the rows laid out on screen; scrolling and then running looper turns
     * until a holder exists makes the returned view a real, bound row.
     */
    private View row(int position) {
        recycler.scrollToPosition(position);
        TestServer.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
