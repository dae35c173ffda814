/*
 * Groups a player's details, statement, level, skill upgrade costs, venues under construction and
 * rent boost prices. Object getters never return null: they build a new default whenever the field
 * is missing. Those defaults are not stored, so changes made to them are lost.
 */
package com.torrifen.app.backend.models.helpermodels;

public class PlayerInfoModel extends BaseModel {

    private Details details;
    private Statement statement;
    private Level level;
    private Skills skillUpgradeCosts;
    private VenuesUnderConstruction venuesUnderConstruction;
    private long rentBoostPrice24h;
    private long rentBoostPrice7d;

    public Details getDetails() {
        if (details == null)
            return new Details();

        return details;
    }

    public Statement getStatement() {
        if (statement == null)
            return new Statement();

        return statement;
    }

    public Level getLevel() {
        if (level == null)
            return new Level();

        return level;
    }

    public Skills getSkillUpgradeCosts() {
        if (skillUpgradeCosts == null)
            return new Skills();

        return skillUpgradeCosts;
    }

    public VenuesUnderConstruction getVenuesUnderConstruction() {
        if (venuesUnderConstruction == null)
            return new VenuesUnderConstruction();

        return venuesUnderConstruction;
    }

    /**
     * Prices for the 24-hour and 7-day boosts are 0 when they are absent.
     */
    public long getRentBoostPrice24h() {
        return rentBoostPrice24h;
    }

    public long getRentBoostPrice7d() {
        return rentBoostPrice7d;
    }
}
