package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer of the daily reward endpoint.
 */
public class DailyRewardModel extends BaseModel {
    private DailyReward dailyReward;

    public DailyReward getDailyReward() {
        return dailyReward;
    }
}
