// Stand-in for Foursquare's native OAuth library (served by no registry); written from its callers.
package com.foursquare.android.nativeoauth;

/**
 * The code of a connect step; null when the player cancelled.
 */
public final class AuthCodeResponse {
    private final String code;

    AuthCodeResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
