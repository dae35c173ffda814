/*
 * Holds the player's balance figures (coins, cash, assets, net) and rent and cost totals over two
 * windows. All are plain longs with read-only getters.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * The player's balances and recent rent and costs (last 24 hours and last 7 days).
 */
public class Statement extends BaseModel {
    private long coins;
    private long cash;
    private long assets;
    private long net;
    /**
     * The unsuffixed pair is the 24-hour window and the 7d pair is the seven-day one. The code
     * computes neither pair from the other.
     */
    private long recentRent;
    private long recentCost;
    private long recentRent7d;
    private long recentCost7d;

    public long getCoins() {
        return coins;
    }

    public long getCash() {
        return cash;
    }

    public long getAssets() {
        return assets;
    }

    public long getNet() {
        return net;
    }

    public long getRecentRent() {
        return recentRent;
    }

    public long getRecentCost() {
        return recentCost;
    }

    public long getRecentRent7d() {
        return recentRent7d;
    }

    public long getRecentCost7d() {
        return recentCost7d;
    }
}
