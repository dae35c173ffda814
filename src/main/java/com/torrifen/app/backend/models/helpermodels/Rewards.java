package com.torrifen.app.backend.models.helpermodels;

/**
 * The reward of one day of the daily reward week.
 */
public class Rewards extends BaseModel {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
