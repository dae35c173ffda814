/*
 * Screen where the player taps to watch rewarded Appodeal videos for coins. onCreate initializes
 * ads, tags the ad user with a JSON payload holding the player id, and reads the reward for the
 * default placement into both the ads manager and rewardForThisVideo. Each tap asks the ads
 * manager to show a video. If nothing shows, the tap starts a five-second timer that reports the
 * video as unavailable unless a load callback arrives first. When a video closes after being
 * watched to the end, the stored count of video ads left drops by one and the stored coin balance
 * grows by the reward.
 */
package com.torrifen.app.activities;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.UserSettings;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AdRequestPayload;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.WatchVideoView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WatchVideoActivity extends BaseActivity implements RewardedVideoCallbacks {

    private static final String TAG = "WatchVideoActivity";
    public static final String EXTRA_REQUEST_SERVER = "requestServer";
    private boolean loaded;
    private long adCounter;
    private Disposable disposable;

    /**
     * Starting value only; onCreate replaces it with the reward read for the default placement.
     */
    private int rewardForThisVideo = 2;

    @InjectView(R.id.watchVideoView)
    WatchVideoView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setTitle(Utilities.getString(R.string.watch_videos_title));
        ButterKnife.inject(this);
        adsManager.initAds(this, this);

        String playerId = AppPreferences.getString(PrefsKeys.PLAYER_ID);
        UserSettings settings = Appodeal.getUserSettings(this);
        Pair<Integer, String> rewardParameters = Appodeal.getRewardParameters(VideoLoadActivity.defaultPlacement);
        // No venue id is sent here, unlike the per-venue video screen, which includes one.
        String json = AppPreferences.serializeToJson(new AdRequestPayload(playerId, null));
        Log.e(TAG, "onCreate: " + json);
        settings.setUserId(json);

        int reward = rewardParameters.first;
        String rewardName = rewardParameters.second;
        adsManager.setNextPrize(reward);
        rewardForThisVideo = reward;
        Log.d(TAG, "reward is " + reward + ", name " + rewardName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.updateLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String toolbarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int layout() {
        return R.layout.activity_watch_videos;
    }

    /**
     * Both click targets run the same handler.
     */
    @OnClick(2131297038)
    public void clicked(View v) {
        buttonWatchVideoClicked();
    }

    @OnClick(2131297039)
    public void clickedButton(View v) {
        buttonWatchVideoClicked();
    }

    private void buttonWatchVideoClicked() {

        boolean shown = adsManager.performRequest(this);
        // Cleared on every tap; only onRewardedVideoLoaded sets it again.
        loaded = false;
        view.toggleProgressBar(true);
        if (!shown) {
            // report the video as unavailable if nothing loads within the timeout; an earlier tap's
            // timer is dropped first
            if (disposable != null) {
                disposable.dispose();
            }
            // observeOn moves the timer callback to the main thread, where the view calls are
            // made.
            disposable = Single.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Long aLong) -> {
                        if (!loaded) {
                            // Reached only when no load callback came within five seconds; the
                            // button is then disabled and the progress bar hidden.
                            adsManager.showNotAvailable(this);
                            view.toggleProgressBar(true);
                            disposable.dispose();
                            view.setButtonEnabled(false);
                            view.toggleProgressBar(false);
                        }
                    });
        }


    }

    @Override
    public void onRewardedVideoLoaded() {
        Log.d("AdsManager", "onRewardedVideoLoaded");
        loaded = true;
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        Log.d("AdsManager", "onRewardedVideoFailedToLoad");
        view.toggleProgressBar(false);
    }

    @Override
    public void onRewardedVideoShown() {
    }

    @Override
    public void onRewardedVideoFinished(int i, String s) {
        Log.d("AdsManager", "onRewardedVideoFinished " + i + ", name " + s);
        view.toggleProgressBar(false);
    }

    @Override
    public void onRewardedVideoClosed(boolean b) {
        Log.d("AdsManager", "onRewardedVideoClosed -> video finished " + b);
        // b tells whether the video was watched to the end, and only then is a reward granted.
        if (b) {
            int videoAds = adsManager.getVideoAdsLeft();
            videoAds--;
            // Clamped at zero: with 0 ads left, 0 - 1 = -1 becomes 0; with 3 left, the count
            // becomes 2.
            videoAds = (videoAds < 0 ? 0 : videoAds);
            adsManager.setVideoAdsLeft(videoAds);
            // Read-modify-write of the stored balance; for example, 100 coins plus a reward of 2
            // stores 102.
            AppPreferences.putLong(PrefsKeys.PLAYER_COIN_BALANCE,
                    AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE) + rewardForThisVideo);

            Log.e(TAG, "onRewardedVideoClosed: " + AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE));
        } else {
            // A video closed before the end gives no reward, only a short toast.
            Toast.makeText(WatchVideoActivity.this, getString(R.string.alert_message_register_foursquare), Toast.LENGTH_SHORT).show();
        }
        // The progress bar is hidden on both paths.
        view.toggleProgressBar(false);
    }

    @Override
    protected void onDestroy() {

        // The timer from the last tap may still be pending when the screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected String getFeedbackName() {
        return "WatchVideoActivity";
    }
}
