package com.torrifen.app.eventbus;

/**
 * Asks to open another player's portfolio; friend may be null when the row did not say.
 */
public final class SeeFriendsPortfolioEvent {
    private final String playerId;
    private final String playerName;
    private final Boolean friend;

    public SeeFriendsPortfolioEvent(String playerId, String playerName, Boolean friend) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.friend = friend;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Boolean isFriend() {
        return friend;
    }
}
