/*
 * Holds one leaderboard's ranking. getRanking returns a new empty list when none was set, so items
 * added to that list are not stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

/**
 * One leaderboard.
 */
public class CompetitionModel extends BaseModel {
    private List<RankingItem> ranking;

    public List<RankingItem> getRanking() {
        return ranking != null ? ranking : new ArrayList<RankingItem>();
    }
}
