// Stand-in for Foursquare's native OAuth library (served by no registry); written from its callers.
package com.foursquare.android.nativeoauth;

/**
 * The token of a token exchange; null when it failed or was cancelled.
 */
public final class AccessTokenResponse {
    private final String accessToken;

    AccessTokenResponse(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
