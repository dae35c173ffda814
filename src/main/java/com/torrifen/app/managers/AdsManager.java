/*
 * Wraps the Appodeal SDK for rewarded video: it initializes the SDK once per instance, shows ads,
 * and keeps the last server-reported status (ads left, time left, next prize). isInitialized turns
 * true only after a successful initAds, and presenters check it before fetching the status.
 * setData sets isDataSet, so callers can tell the fields hold reported values rather than their
 * zero defaults.
 */
package com.torrifen.app.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.enums.PrefsKeys;

public class AdsManager {

	private int videoAdsLeft;
	private int timeLeft;
	private int nextPrize;
	private boolean isInitialized = false;
	private boolean isDataSet = false;

    public AdsManager() {
    	// Fields are filled by injection from the application's object graph at construction.
    	AppController.getInstance().graph().inject(this);
    }

    public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Initialization happens only when a non-empty player id is stored. Otherwise the call does
	 * nothing, and a later call can try again.
	 */
	public void initAds(Activity ctx){
		// don't even try to init other stuff if it was already initialized
		if (!isInitialized) {
			try {
				String playerId = AppPreferences.getString(PrefsKeys.PLAYER_ID);
				if (playerId != null && playerId.length() > 0) {
					Appodeal.disableNetwork(ctx, "vungle");

					String appKey = ctx.getString(R.string.appodeal_app);
					Appodeal.disableLocationPermissionCheck();
					Appodeal.initialize(ctx, appKey, 131);

					Appodeal.setTesting(false);
					// The flag is set last, so an IllegalArgumentException from any earlier step
					// leaves it false and a later call retries. Only that exception type is
					// caught.
					isInitialized = true;
				}
			} catch (IllegalArgumentException e) {
				// if this is thrown, Appodeal simply stays uninitialized
			}
		}
	}

    public void initAds(Activity ctx, RewardedVideoCallbacks callback){
        initAds(ctx);
        // The callbacks are registered even when the initAds call above skipped initialization.
        Appodeal.setRewardedVideoCallbacks(callback);
    }

	public boolean performRequest(Activity activity){
		return performRequest(activity, "default");
	}

	/**
	 * Returns whatever Appodeal.show reports for the rewarded-video type and placement, so callers
	 * can react when no ad was shown.
	 */
	public boolean performRequest(Activity activity, String placement) {
		boolean result = Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placement);
        Log.d("AdsManager", "Show ad result: " + result);
        return result;
	}

	public void showNotAvailable(Context ctx){
		Toast.makeText(ctx, ctx.getString(R.string.watch_videos_text1_not_available), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Overwrites all three status values together and marks the data as set.
	 */
	public void setData(int adsLeft, int time, int prize){
		videoAdsLeft = adsLeft;
		timeLeft = time;
		nextPrize = prize;
		isDataSet = true;
	}

	public int getVideoAdsLeft() {
		return videoAdsLeft;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public int getNextPrize() {
		return nextPrize;
	}

	public void setNextPrize(int nextPrize) {
		this.nextPrize = nextPrize;
	}

	public void setVideoAdsLeft(int videoAdsLeft) {
		this.videoAdsLeft = videoAdsLeft;
	}

	public boolean isDataSet() {
		return isDataSet;
	}
}
