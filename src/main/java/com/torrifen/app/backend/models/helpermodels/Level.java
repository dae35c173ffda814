package com.torrifen.app.backend.models.helpermodels;

/**
 * The player's level, the property value needed for the next one, the cash limit and the bonus.
 */
public class Level extends BaseModel {
    private int currentLevel;
    private long moneyLimit;
    private long nextThreshold;
    private long levelBonus;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public long getMoneyLimit() {
        return moneyLimit;
    }

    public long getNextThreshold() {
        return nextThreshold;
    }

    public long getLevelBonus() {
        return levelBonus;
    }
}
