package com.torrifen.app.backend.retrofit.apis;

import com.google.gson.JsonObject;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimeWait;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.requests.AssetsNearbyWithQuery;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.standin.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuyPropertiesApiTest {
    private final ApiModule apis = new ApiModule();
    private Player player;

    @Before
    public void setUp() {
        player = signIn(UUID.randomUUID().toString());
    }

    private static Player signIn(String token) {
        Player player = TestServer.server().playerByToken(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        return player != null ? player : TestServer.server().register(token);
    }

    private AssetTimerModel buy(String venueId, int shares) {
        ApiResult<BaseResponse<AssetTimerModel>> bought = new ApiResult<>();
        apis.provideBuyPropertiesApi().buyAsset(venueId, shares, bought);
        return bought.value().getResponse();
    }

    @Test
    public void nearbyKeepsCloseVenuesMatchingTheQuery() {
        ApiResult<BaseResponse<List<AssetItem>>> nearby = new ApiResult<>();
        apis.provideBuyPropertiesApi().getAssetsWithQuery(new AssetsNearbyWithQuery(51.5074, -0.1278, "inn"), nearby);
        assertEquals(0, nearby.value().getResponse().size());

        ApiResult<BaseResponse<List<AssetItem>>> cafes = new ApiResult<>();
        apis.provideBuyPropertiesApi().getAssetsWithQuery(new AssetsNearbyWithQuery(51.5074, -0.1278, "cafe"), cafes);
        assertEquals("Riverside Cafe", cafes.value().getResponse().get(0).getVenue().getName());
    }

    @Test
    public void buyingSharesMovesCashAndSellingThemBack() {
        assertEquals(12000, buy("v1", 100).getPrice());
        assertEquals(25000 - 12000, player.cash);
        assertEquals(100L, (long) player.shares.get("v1"));

        ApiResult<MarketPlaceSoldResponse> sold = new ApiResult<>();
        apis.providePortfolioApi().sellAsset("v1", 50, sold);
        assertEquals(5400, sold.value().getAmount());
        assertEquals(13000 + 5400, player.cash);
        assertEquals(50L, (long) player.shares.get("v1"));
    }

    @Test
    public void sellingMoreSharesThanOwnedIsRefused() {
        buy("v2", 20);

        ApiResult<MarketPlaceSoldResponse> sold = new ApiResult<>();
        apis.providePortfolioApi().sellAsset("v2", 21, sold);

        assertEquals("You own only 20 shares of Old Town Books", sold.error().getMessage());
        assertEquals(400, sold.status());
        assertEquals(20L, (long) player.shares.get("v2"));
    }

    @Test
    public void secondPurchaseWaitsForThePaperwork() {
        buy("v4", 10);

        ApiResult<BaseResponse<AssetTimerModel>> again = new ApiResult<>();
        apis.provideBuyPropertiesApi().buyAsset("v5", 10, again);
        assertEquals("UC_LIMIT", again.error().getLandlordErrorCode());

        player.coins = 10;
        ApiResult<BaseResponse<JsonObject>> completed = new ApiResult<>();
        apis.provideBuyPropertiesApi().complete("v4", completed);
        completed.value();
        assertEquals(0, player.coins);
        buy("v5", 10);
    }

    @Test
    public void acceptedOfferMovesSharesAndCash() {
        String sellerToken = UUID.randomUUID().toString();
        Player seller = signIn(sellerToken);
        buy("v3", 80);
        Player buyer = signIn(UUID.randomUUID().toString());

        JsonObject offer = new JsonObject();
        offer.addProperty("seller", seller.id);
        offer.addProperty("venueId", "v3");
        offer.addProperty("share", 40f);
        offer.addProperty("amount", 9000);
        ApiResult<BaseResponse<AssetTimeWait>> made = new ApiResult<>();
        apis.provideBuyPropertiesApi().makeOffer(offer, made);
        made.value();

        signIn(sellerToken);
        ApiResult<BaseResponse<List<PropertyOfferItem>>> offers = new ApiResult<>();
        apis.providePropertyOffersApi().getPropertyOffers(offers);
        PropertyOfferItem item = offers.value().getResponse().get(0);
        assertEquals(40, item.getShares());

        ApiResult<AcceptRejectResponse> accepted = new ApiResult<>();
        apis.providePropertyOffersApi().acceptOffer(item.getId(), accepted);
        accepted.value();
        assertEquals(40L, (long) seller.shares.get("v3"));
        assertEquals(40L, (long) buyer.shares.get("v3"));
        assertEquals(25000 - 9000, buyer.cash);
    }
}
