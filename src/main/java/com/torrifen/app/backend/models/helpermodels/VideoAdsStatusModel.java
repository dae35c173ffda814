package com.torrifen.app.backend.models.helpermodels;

/**
 * Rewarded videos left today, seconds until more, and the coins the next one pays.
 */
public class VideoAdsStatusModel extends BaseModel {
    private int videoAdsLeft;
    private int timeLeft;
    private int videoAdsNextPrize;

    public int getVideoAdsLeft() {
        return videoAdsLeft;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public int getVideoAdsNextPrize() {
        return videoAdsNextPrize;
    }
}
