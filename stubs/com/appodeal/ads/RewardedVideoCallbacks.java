// Stand-in for the Appodeal ads SDK's RewardedVideoCallbacks (the SDK is served by no registry).
package com.appodeal.ads;

/**
 * What the ad service reports about a rewarded video.
 */
public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String name);

    void onRewardedVideoClosed(boolean finished);
}
