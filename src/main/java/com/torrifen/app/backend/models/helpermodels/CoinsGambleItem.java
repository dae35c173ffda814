package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer of the coins gamble endpoint: the lottery's payout.
 */
public class CoinsGambleItem extends BaseModel {
    private LotteryReward lotteryReward;

    public LotteryReward getLotteryReward() {
        return lotteryReward;
    }
}
