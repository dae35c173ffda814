package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.enums.PrefsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocialApisTest {
    private final ApiModule apis = new ApiModule();

    private void signIn(String token) {
        if (TestServer.server().playerByToken(token) == null) {
            TestServer.server().register(token);
        }
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
    }

    @Test
    public void addedFriendJoinsTheFriendsBoard() {
        signIn(UUID.randomUUID().toString());
        ApiResult<BaseResponse<List<Details>>> found = new ApiResult<>();
        apis.provideLeaderBoardApi().searchCompetitions("moneybags", found);
        Details ada = found.value().getResponse().get(0);

        ApiResult<Details> added = new ApiResult<>();
        apis.provideLeaderBoardApi().addCompetitors(ada.getId(), added);
        added.value();

        ApiResult<CompetitionModel> board = new ApiResult<>();
        apis.provideLeaderBoardApi().getCompetitors(PlayersBoard.FRIENDS, board);
        assertEquals(2, board.value().getRanking().size());
        assertEquals("Ada Moneybags", board.value().getRanking().get(0).getContestant().getName());
    }

    @Test
    public void bidMustReachTheReservePrice() {
        String seller = UUID.randomUUID().toString();
        signIn(seller);
        TestServer.server().playerByToken(seller).shares.put("v2", 100L);
        ApiResult<MarketPlaceResponse> asked = new ApiResult<>();
        apis.providePortfolioApi().askMarketplace("v2", 100, asked);
        asked.value();

        signIn(UUID.randomUUID().toString());
        ApiResult<BaseResponse<List<MarketplaceItem>>> market = new ApiResult<>();
        apis.provideMarketplaceApi().getMarketplace(market);
        MarketplaceItem item = null;
        for (MarketplaceItem each : market.value().getResponse()) {
            if (each.getVenue().getId().equals("v2")) {
                item = each;
            }
        }

        ApiResult<Object> low = new ApiResult<>();
        apis.provideMarketplaceApi().makeABid("v2", item.getAuction().getId(), BigInteger.valueOf(3999), low);
        assertEquals("AUCTION_EXCEPTION", low.error().getLandlordErrorCode());

        ApiResult<Object> reserve = new ApiResult<>();
        apis.provideMarketplaceApi().makeABid("v2", item.getAuction().getId(), BigInteger.valueOf(4000), reserve);
        reserve.value();
    }
}
