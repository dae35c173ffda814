// Stand-in for Foursquare's native OAuth library (served by no registry); written from its callers.
package com.foursquare.android.nativeoauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the connect and token-exchange intents and reads their results. The answering app puts
 * the code or token under CODE or ACCESS_TOKEN.
 */
public final class FoursquareOAuth {

    public static final String CODE = "code";
    public static final String ACCESS_TOKEN = "access_token";

    private FoursquareOAuth() {
    }

    public static Intent getConnectIntent(Context context, String clientId) {
        return new Intent("com.foursquare.android.nativeoauth.CONNECT")
                .putExtra("client_id", clientId);
    }

    public static Intent getTokenExchangeIntent(Context context, String clientId, String clientSecret, String code) {
        return new Intent("com.foursquare.android.nativeoauth.TOKEN_EXCHANGE")
                .putExtra("client_id", clientId)
                .putExtra("client_secret", clientSecret)
                .putExtra(CODE, code);
    }

    public static AuthCodeResponse getAuthCodeFromResult(int resultCode, Intent data) {
        return new AuthCodeResponse(extra(resultCode, data, CODE));
    }

    public static AccessTokenResponse getTokenFromResult(int resultCode, Intent data) {
        return new AccessTokenResponse(extra(resultCode, data, ACCESS_TOKEN));
    }

    private static String extra(int resultCode, Intent data, String name) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(name) : null;
    }
}
