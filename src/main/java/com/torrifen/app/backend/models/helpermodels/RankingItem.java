/*
 * Holds one leaderboard entry (contestant, overall rank, league rank) and supplies two shared
 * comparators for sorting lists of entries. One sorts by the contestant's net balance and the
 * other by rank, lowest first.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.Comparator;

public class RankingItem {

    private ContestantItem contestant;
    private long rank;
    private long leagueRank;

    public long getRank() {
        return rank;
    }

    public ContestantItem getContestant() {
        // Returns an empty ContestantItem rather than null when none is set, so the comparators
        // can always dereference the contestant.
        return contestant != null ? contestant : new ContestantItem();
    }

    public long getLeagueRank() {
        return leagueRank;
    }

    // Orders by net balance, highest first
    static int compareByNet(RankingItem lhs, RankingItem rhs) {
        // The operands are reversed, with rhs first: for nets 5 and 9, the entry with 9 sorts
        // ahead.
        return Long.valueOf(rhs.getContestant().getBalance().getNet())
                .compareTo(lhs.getContestant().getBalance().getNet());
    }

    static int compareByRank(RankingItem lhs, RankingItem rhs) {
        // Ascending, so rank 1 comes before rank 2.
        return Long.valueOf(lhs.getRank()).compareTo(rhs.getRank());
    }

    public static final Comparator<RankingItem> netComparator = (object1, object2) -> compareByNet(object1, object2);

    public static final Comparator<RankingItem> rankComparator = (object1, object2) -> compareByRank(object1, object2);

    public void setRank(long rank) {
        this.rank = rank;
    }
}
