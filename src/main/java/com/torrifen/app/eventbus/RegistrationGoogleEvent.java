package com.torrifen.app.eventbus;

/**
 * Carries the token of the Google account the player picked.
 */
public final class RegistrationGoogleEvent {
    private final String token;

    public RegistrationGoogleEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
