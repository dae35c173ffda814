package com.torrifen.app;

import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.enums.PrefsKeys;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The game's arithmetic on shares and money. A property has 1000 shares, so 10 shares are 1%.
 */
@Singleton
public class Computation {
    private static final long SHARES_PER_PROPERTY = 1000;
    private static final float SHARES_PER_PERCENT = SHARES_PER_PROPERTY / 100f;

    @Inject
    public Computation() {
    }

    public boolean isOwned(AssetItem assetItem) {
        return assetItem.getSharesOwned() > 0;
    }

    public float getOwnagePercent(AssetItem assetItem) {
        return assetItem.getSharesOwned() / SHARES_PER_PERCENT;
    }

    public float sharesPercent(PropertyItem propertyItem) {
        return propertyItem.getShares() / SHARES_PER_PERCENT;
    }

    public float sharesPercent(PropertyOfferItem offer) {
        return offer.getShares() / SHARES_PER_PERCENT;
    }

    /** What the shares held in a property are worth at its valuation. */
    public long valueOfShares(PropertyItem propertyItem) {
        return worth(propertyItem.getValuation(), propertyItem.getShares());
    }

    /** The player's own holding, valued like anyone else's. */
    public long valuesOfPlayerShares(PropertyItem propertyItem) {
        return valueOfShares(propertyItem);
    }

    /** What the shares asked for in an offer are worth at the property's valuation. */
    public long marketValue(PropertyOfferItem offer) {
        return worth(offer.getPropertyItem().getValuation(), offer.getShares());
    }

    public long amount(ShareHoldersOwners.ShareHolderUser shareHolder, long fullPrice) {
        return worth(fullPrice, shareHolder.getShares());
    }

    public float percent(ShareHoldersOwners.ShareHolderUser shareHolder) {
        return shareHolder.getShares() / SHARES_PER_PERCENT;
    }

    public float percentageSharesForSale(MarketplaceItem item) {
        return item.getSharesForSale() / SHARES_PER_PERCENT;
    }

    /** The coins a bundle gives while the special offer multiplies its reward. */
    public long promotionValue(BankPrice bankPrice, SpecialOffer offer) {
        return (long) (bankPrice.getReward() * offer.getAmountModifier());
    }

    /** The rent bonus of an upgrade, in percent. */
    public float rentBonus(UpgradeItem upgradeItem) {
        return upgradeItem.getBonus();
    }

    /** Rent stops coming in once the cash balance reaches the storage limit. */
    public boolean cashTankFull() {
        long limit = AppPreferences.getLong(PrefsKeys.CASH_LIMIT);
        return limit > 0 && AppPreferences.getLong(PrefsKeys.CASH_BALANCE) >= limit;
    }

    private static long worth(long fullPrice, long shares) {
        return fullPrice * shares / SHARES_PER_PROPERTY;
    }
}
