package com.torrifen.app.eventbus;

/**
 * Carries the access token returned by the Foursquare token exchange.
 */
public final class RegisterFourSquareTokenEvent {
    private final String token;

    public RegisterFourSquareTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
