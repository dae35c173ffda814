// Stand-in for the Appodeal ads SDK's UserSettings (the SDK is served by no registry).
package com.appodeal.ads;

/**
 * The user the ad service reports rewards for.
 */
public class UserSettings {
    String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
