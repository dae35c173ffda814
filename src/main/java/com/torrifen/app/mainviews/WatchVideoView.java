/*
 * Tells the user whether rewarded video ads remain, how many there are and what the next prize is,
 * or else counts down until more become available. afterViews reads a requestServer flag from the
 * host Activity's intent and clears it so it applies once. It then asks WatchVideoPresenter to
 * load data, passing that flag. Pull-to-refresh reloads and always asks the server. updateLayout
 * reads counts from the base view's adsManager and switches between the two states. When the
 * countdown stops, the listener calls updateLayout again so the screen is rebuilt from current
 * counts.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.customviews.ButtonTitleNumberIcon;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.WatchVideoPresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class WatchVideoView extends BaseView {

    public static final String screenName = "watchVideos";

    @InjectView(R.id.watch_video_text1)
    TextView text1;
    @InjectView(R.id.watch_video_text2)
    TextView text2;
    @InjectView(R.id.watch_video_textcounter)
    TimerTextView textCounter;
    @InjectView(R.id.watch_video_btn)
    CardView button;
    @InjectView(R.id.watch_video_btn_button)
    ButtonTitleNumberIcon buttonTitleNumberIcon;

    @InjectView(R.id.watch_videos_content)
    View content;
    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    /**
     * onStop re-runs updateLayout once the wait ends, so the text and button follow the ads
     * manager's new counts. onTick does nothing.
     */
    private final TimerTextView.CounterDownListener listener = new TimerTextView.CounterDownListener() {
        @Override
        public void onTick(TimerTextView textView) {
        }

        @Override
        public void onStop(TimerTextView textView) {
            updateLayout();
        }
    };

    @Override
    protected BasePresenter onPresenterCreate() {
        return createWatchVideoPresenter();
    }

    public WatchVideoView(Context context) {
        this(context, null);
    }

    public WatchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d("WatchVideoView", "WatchVideoView");
        // The progress bar is set up in the constructor here, not in afterViews as in
        // UpgradesView.
        initProgressBar();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        Log.d("WatchVideoView", "afterViews");
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        // Assumes the view's context is the Activity itself. Any other context type throws
        // ClassCastException here.
        Activity activity = (Activity) getContext();
        Intent intent = activity.getIntent();
        boolean requestToRefreshServer = false;
        if (intent != null) {
            requestToRefreshServer = intent.getBooleanExtra("requestServer", false);
        }
        // The Activity keeps the same Intent object, so resetting the extra stops a later
        // afterViews on that Activity from requesting the server again.
        if (requestToRefreshServer) {
            intent.putExtra("requestServer", false);
        }
        buttonTitleNumberIcon.setBackground(R.color.button_enabled_special);
        ((WatchVideoPresenter)presenter).loadData(true, requestToRefreshServer);
        // The pull-to-refresh spinner starts shown only when this load goes to the server.
        setupPullToRefresh(requestToRefreshServer);
    }

    protected WatchVideoPresenter createWatchVideoPresenter() {
        return new WatchVideoPresenter(this);
    }

    public void toggleProgressBar(boolean enabled) {
        int visibility = View.GONE;
        if (enabled) visibility = View.VISIBLE;
        progressBar.setVisibility(visibility);
    }

    private void setupPullToRefresh(final boolean refreshing) {
        // The pull gesture passes false as the first argument, whereas the initial load passes
        // true, and it always requests the server.
        swipeRefreshLayout.setOnRefreshListener(() -> ((WatchVideoPresenter) presenter).loadData(false, true));
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);

        final ViewTreeObserver observer = swipeRefreshLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The refresh state is applied on the first layout pass, after the
                // SwipeRefreshLayout has been measured. The listener removes itself so this
                // happens only once.
                swipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    public void hideRefreshingProgressBar() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setContentVisibility(boolean enabled) {
        // INVISIBLE keeps the content's space in the layout, unlike GONE, which the progress bar
        // uses.
        int visibility = View.INVISIBLE;
        if (enabled) visibility = View.VISIBLE;
        content.setVisibility(visibility);
    }

    public void updateLayout() {
        final int videoAdsLeft = adsManager.getVideoAdsLeft();
        int timeLeft = adsManager.getTimeLeft();
        int nextPrize = adsManager.getNextPrize();
        updateButtonEnabled();
        // With no ads left, the counter shows the remaining wait and the button is disabled.
        // timeLeft is in seconds and is converted to milliseconds, so 90 becomes 90000. The
        // product is an int, so it is exact only up to 2147483 seconds.
        if (videoAdsLeft == 0) {
            text1.setText(Utilities.getString(R.string.watch_videos_text1_not_available));
            text2.setVisibility(View.INVISIBLE);
            textCounter.setCounterDownListener(listener);
            textCounter.setTimeInMilisecond(timeLeft * 1000, false);
            textCounter.setText(Utilities.getString(R.string.watch_videos_text2_not_available, Utilities.millisecondsToString(timeLeft * 1000)));
            textCounter.startCountingDown();
            textCounter.setVisibility(View.VISIBLE);
            setButtonEnabled(false);
        } else {
            text1.setText(Utilities.getString(R.string.watch_videos_text1_available));
            text2.setText(Utilities.getString(R.string.watch_videos_text2_available, nextPrize));
            text2.setVisibility(View.VISIBLE);
            final float fontScale = getResources().getConfiguration().fontScale;
            // setTextSize takes scaled pixels, which Android multiplies by fontScale. Dividing
            // first keeps the size fixed: at fontScale 1.25 this sets 12.8sp, which renders like
            // 16 unscaled units.
            text2.setTextSize(16 / fontScale);
            // Pauses any countdown left over from an earlier no-ads state, because the counter now
            // shows the number of ads left instead.
            textCounter.pause();
            textCounter.setText(Utilities.getString(R.string.watch_videos_text2_available2, videoAdsLeft));
            updateButtonEnabled();
            textCounter.setVisibility(View.VISIBLE);
        }
    }

    public void updateButtonEnabled() {
        // The button is enabled only when the ads manager is initialized and at least one video ad
        // remains.
        if (adsManager.isInitialized() && adsManager.getVideoAdsLeft() > 0) {
            setButtonEnabled(true);
        } else setButtonEnabled(false);
    }

    /**
     * The card and the inner button are switched together, and the inner button's background color
     * shows the state.
     */
    public void setButtonEnabled(boolean enabled) {
        button.setEnabled(enabled);
        buttonTitleNumberIcon.setEnabled(enabled);
        buttonTitleNumberIcon.setBackground(enabled ? R.color.green_light : R.color.dark_gray);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // textCounter is filled by injection, so this guard covers a detach that happens before
        // injection has run.
        if (textCounter != null) {
            textCounter.cancel();
        }
    }

    @Override
    protected int contentId() {
        return R.layout.view_watch_videos;
    }
}
