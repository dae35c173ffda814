/*
 * Models one leaderboard contestant: identity strings read through Utilities.safe, and a nested
 * Balance whose net value ranks the contestant and is formatted as currency for display.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.Utilities;

/**
 * A player on a leaderboard, with the balance that ranks them.
 */
public class ContestantItem extends BaseModel {
    private String name;
    private String playerId;
    private String photo;
    private Balance balance;

    public String getName() {
        return Utilities.safe(name);
    }

    public String getPlayerId() {
        return Utilities.safe(playerId);
    }

    public String getPhoto() {
        return Utilities.safe(photo);
    }

    public Balance getBalance() {
        // A missing balance becomes a new Balance whose net is 0, so callers can chain
        // getBalance().getNet() without a null check.
        return balance != null ? balance : new Balance();
    }

    /**
     * The contestant's empire value.
     */
    public static class Balance extends BaseModel {
        private long net;

        public long getNet() {
            return net;
        }

        public String getFormattedEmpireValue() {
            return Utilities.getCurrencyString(net);
        }
    }
}
