package com.torrifen.app.backend.models.helpermodels;

/**
 * What a whole venue costs in cash and in coins, and how many of its 1000 shares are for sale.
 */
public class AssetsValuationModel extends BaseModel {
    private long moneyPriceForWhole;
    private long coinsPriceForWhole;
    private long sharesAvailable;

    public long getMoneyPriceForWhole() {
        return moneyPriceForWhole;
    }

    public long getCoinsPriceForWhole() {
        return coinsPriceForWhole;
    }

    public long getSharesAvailable() {
        return sharesAvailable;
    }
}
