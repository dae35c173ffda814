/*
 * Plays a rewarded Appodeal video for one venue and closes itself whatever the outcome. onCreate
 * reads the venue id and placement, tags the ad user with a JSON payload of player id and venue
 * id, and registers this activity for the video callbacks. It then asks the ads manager to show
 * the video. If nothing was shown or no video is loaded, a ten-second timer closes the screen
 * unless a load callback has set loaded first. A finished video posts RewardedVideoFinished with
 * the venue id on the default EventBus; a failure, a close or any touch just finishes.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.UserSettings;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AdRequestPayload;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.RewardedVideoFinished;

import de.greenrobot.event.EventBus;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VideoLoadActivity extends AbstractLandlordActivity implements RewardedVideoCallbacks {
    private boolean loaded;
    private Disposable disposable;
    private String venueId;
    private String placementStr;

    public static final String venueIdArg = "venueId";
    public static final String placementArg = "placement";
    public static final String defaultPlacement = "default";

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Returns null for a null or empty venue id, so callers must check the result before starting
     * it. A null placement leaves the extra out, and onCreate then falls back to defaultPlacement.
     */
    public static final Intent getIntent(Context context, String venueId, String placement) {
        if (venueId == null || venueId.length() == 0) {
            return null;
        }
        Intent intent = new Intent(context, VideoLoadActivity.class);
        intent.putExtra(venueIdArg, venueId);
        if (placement != null) {
            intent.putExtra(placementArg, placement);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        venueId = getIntent().getStringExtra(venueIdArg);
        placementStr = getIntent().getStringExtra(placementArg);
        if (placementStr == null) {
            placementStr = defaultPlacement;
        }
        setContentView(layout());
        ButterKnife.inject(this);
        // Ads are initialized before the user settings and callbacks below are set and before the
        // show request is made.
        adsManager.initAds(this, this);

        String playerId = AppPreferences.getString(PrefsKeys.PLAYER_ID);
        UserSettings settings = Appodeal.getUserSettings(this);
        Pair<Integer, String> rewardParameters = Appodeal.getRewardParameters("paperwork");
        String json = AppPreferences.serializeToJson(new AdRequestPayload(playerId, venueId));
        Log.d("AdsManager", "JSON: " + json);
        // The user id attached to the ad request is the JSON payload, not the bare player id.
        settings.setUserId(json);

        Log.d("WatchVideoActivity", "reward is " + rewardParameters.first + ", name " + rewardParameters.second);
        progressBar.setVisibility(View.VISIBLE);
        Appodeal.setRewardedVideoCallbacks(this);
        boolean shown = adsManager.performRequest(this, placementStr);
        // Cleared after the request; only onRewardedVideoLoaded sets it back to true.
        loaded = false;
        // For example, a request reported as shown with a rewarded video already loaded starts no
        // timer; every other case gives the video ten seconds to load.
        if (!shown || (!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO))) {
            // give up if no video is loaded within the timeout
            disposable = Single.timer(10, TimeUnit.SECONDS)
                    .subscribe((Long aLong) -> {
                        if (!loaded) {
                            // disposable is already assigned by the time this runs, because the
                            // callback fires ten seconds after subscribe has returned.
                            disposable.dispose();
                            finish();
                        }
                    });
        }
    }

    public int layout() {
        return R.layout.activity_video_load;
    }

    @Override
    public void onRewardedVideoLoaded() {
        Log.d("AdsManager", "onRewardedVideoLoaded");
        loaded = true;
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        Log.d("AdsManager", "onRewardedVideoFailedToLoad");
        finish();
    }

    @Override
    public void onRewardedVideoShown() {
    }

    @Override
    public void onRewardedVideoFinished(int i, String s) {
        Log.d("AdsManager", "onRewardedVideoFinished " + i + ", name " + s);
        EventBus.getDefault().post(new RewardedVideoFinished(venueId));
        finish();
    }

    @Override
    public void onRewardedVideoClosed(boolean b) {
        Log.d("AdsManager", "onRewardedVideoClosed -> video finished " + b);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch closes the screen, and the event is still passed on to normal dispatch.
        finish();
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDestroy() {

        // Null when onCreate started no timer.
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
