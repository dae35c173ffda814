// Stand-in for the Appodeal ads SDK (served by no registry). It holds one rewarded video: a test's
// own call loads it, fails it, or ends it finished or closed; a finished video is reported to the
// game server the way the ad network's server callback would.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The ad service: shows a loaded rewarded video; one asked for before it has loaded is shown when it arrives, as
 * the app's wait for a video expects.
 */
public class Appodeal {
    public static final int REWARDED_VIDEO = 128;
    static final int REWARD = 10;
    static final String REWARD_NAME = "coins";

    private static final UserSettings userSettings = new UserSettings();
    private static RewardedVideoCallbacks callbacks;
    private static boolean loaded;
    private static boolean showWhenLoaded;

    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void setTesting(boolean testing) {
    }

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    public static Pair<Integer, String> getRewardParameters(String placement) {
        return new Pair<>(REWARD, REWARD_NAME);
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks rewardedVideoCallbacks) {
        callbacks = rewardedVideoCallbacks;
    }

    public static boolean isLoaded(int adType) {
        return loaded;
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (!loaded) {
            showWhenLoaded = true;
            return false;
        }
        callbacks.onRewardedVideoShown();
        return true;
    }

    /**
     * Test call: a video arrives.
     */
    public static void loadVideo() {
        loaded = true;
        if (callbacks != null) {
            callbacks.onRewardedVideoLoaded();
            if (showWhenLoaded) {
                showWhenLoaded = false;
                callbacks.onRewardedVideoShown();
            }
        }
    }

    /**
     * Test call: no video could be loaded.
     */
    public static void failVideo() {
        loaded = false;
        showWhenLoaded = false;
        callbacks.onRewardedVideoFailedToLoad();
    }

    /**
     * Test call: the shown video is watched to the end and closed; the reward goes to the game
     * server (POST {landlord.endpoint}/appodeal/reward/{amount}, the user id as body) before the app
     * hears of it.
     */
    public static void finishVideo() throws IOException {
        loaded = false;
        String endpoint = System.getProperty("landlord.endpoint");
        if (endpoint != null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/appodeal/reward/" + REWARD).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(userSettings.userId.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        }
        callbacks.onRewardedVideoFinished(REWARD, REWARD_NAME);
        callbacks.onRewardedVideoClosed(true);
    }

    /**
     * Test call: the shown video is closed before its end.
     */
    public static void closeVideo() {
        loaded = false;
        callbacks.onRewardedVideoClosed(false);
    }
}
