/*
 * Checks the share arithmetic, the cash-tank check and the auction sort order, using models parsed
 * from JSON by Gson so that only the named fields are set.
 */
package com.torrifen.app;

import com.google.gson.Gson;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.enums.PrefsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComputationTest {
    private final Computation computation = new Computation();

    @Test
    public void sharesAreTenthsOfAPercentOfTheValuation() {
        // 125 shares read as 12.5 %, so shares are tenths of a percent: 12.5 % of the 80000
        // valuation is 10000, and an offer of 50 shares is 5 % of it, 4000, with marketValue
        // reading the valuation through the property set on the offer.
        PropertyItem property = new Gson().fromJson("{\"shares\":125,\"valuation\":80000}", PropertyItem.class);
        PropertyOfferItem offer = new Gson().fromJson("{\"shares\":50}", PropertyOfferItem.class);
        offer.setPropertyItem(property);

        assertEquals(12.5f, computation.sharesPercent(property), 0f);
        assertEquals(10000, computation.valueOfShares(property));
        assertEquals(4000, computation.marketValue(offer));
    }

    @Test
    public void cashTankIsFullAtTheLimit() {
        // A fresh test app starts with no stored limit or balance, and that is expected not to
        // count as full; a balance equal to the limit is expected to count as full.
        assertFalse(computation.cashTankFull());
        AppPreferences.putLong(PrefsKeys.CASH_LIMIT, 5000);
        AppPreferences.putLong(PrefsKeys.CASH_BALANCE, 5000);
        assertTrue(computation.cashTankFull());
    }

    @Test
    public void auctionsSortByEndDateEvenWithoutAuctionData() {
        Gson gson = new Gson();
        List<MarketplaceItem> items = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"auction\":{\"endDate\":5}}", MarketplaceItem.class),
                gson.fromJson("{}", MarketplaceItem.class)));
        // The item parsed from {} has no auction object, yet sorting must not fail, and
        // getAuction() is expected to give it an end date of 0, which sorts before 5.
        Collections.sort(items, MarketplaceItem.dateComparator);
        assertEquals(0, items.get(0).getAuction().getEndDate());
    }
}
