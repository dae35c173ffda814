package com.torrifen.app.eventbus;

/**
 * Carries the code returned by the Foursquare connect step.
 */
public final class RegisterFourSquareCodeEvent {
    private final String code;

    public RegisterFourSquareCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
