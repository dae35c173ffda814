package com.torrifen.app.backend.models;

/**
 * Body moving a guest account (its player id and guest token) onto a sign-in provider.
 */
public class MigratePayload {
    private String playerId;
    private String authToken;

    public MigratePayload(String playerId, String authToken) {
        this.playerId = playerId;
        this.authToken = authToken;
    }
}
