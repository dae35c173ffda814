package com.torrifen.app.backend.models.requests;

/**
 * Body asking for the player's daily reward in the given universe and time zone offset.
 */
public class DailyRewardRequest {
    private String playerId;
    private String universe;
    private String tzOffset;

    public DailyRewardRequest(String playerId, String universe, String tzOffset) {
        this.playerId = playerId;
        this.universe = universe;
        this.tzOffset = tzOffset;
    }
}
