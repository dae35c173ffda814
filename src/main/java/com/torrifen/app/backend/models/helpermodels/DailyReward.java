/*
 * Daily reward record with metadata, a reward list and a per-day week history. Text getters map
 * null to an empty string. getStreak derives the current run of claimed days from the week list
 * rather than returning the stored streak field.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.List;

public class DailyReward extends BaseModel {

        private String id;
        private String universe;
        private String type;
        private String accountId;
        private String created;
        private int amount;
        private int day;
        private int streak;
        private List<Boolean> week;
        
        private List<Rewards> rewards;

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

        public int getDay() {
                return day;
        }

        public List<Rewards> getRewards() {
                return rewards;
        }

        public int getStreak() {
                // Missing or empty history counts as a streak of 1.
                if (week == null || week.size() == 0)
                        return 1;

                int streak = 0;

                try {
                        // Walks back from index day-1 and stops at the first false. For example,
                        // with week [true, false, true, true] and day 4, indices 3 and 2 count and
                        // index 1 stops the walk, giving 2.
                        for (int i = day-1; i >= 0; i--) {
                                if (week.get(i))
                                        streak++;
                                else
                                        break;
                        }
                } catch (IndexOutOfBoundsException e) {
                        // A day beyond the list size throws at the first get, and the method
                        // answers 1.
                        return 1;
                }

                // A day of 0 skips the loop, and a false entry at day-1 ends it at once. Both
                // leave 0, which is raised to the minimum of 1.
                return streak <= 0 ? 1 : streak;
        }

        public List<Boolean> getWeek() {
                return week;
        }


        /**
         * Maps null to an empty string; other values pass through unchanged.
         */
        public static String safe(String value) {
                return value == null ? "" : value;
        }
}
