/*
 * Result of one lottery reward with metadata and the amount won. Text getters map null to an empty
 * string.
 */
package com.torrifen.app.backend.models.helpermodels;

public class LotteryReward extends BaseModel {

        private String id;
        private String universe;
        private String type;
        private String accountId;
        private String created;
        private int amount;

        public String getId() {
                return safe(id);
        }

        public String getUniverse() {
                return safe(universe);
        }

        public String getType() {
                return safe(type);
        }

        public String getAccountId() {
                return safe(accountId);
        }

        public String getCreated() {
                return safe(created);
        }

        public int getAmount() {
                return amount;
        }

        public boolean isWin () {
                // Counts as a win only for a positive amount; zero or negative means no win.
                return amount > 0;
        }

        public static String safe(String value) {
                return value == null ? "" : value;
        }

}
