/*
 * Runs the paperwork countdown after a purchase. setData keeps the asset and percentage and gives
 * the timer's end time to the AssetsBuyTimerPresenter, which starts the countdown through
 * setTimerTime. There are three ways out, all leading to showCertificate: the countdown stopping,
 * a past end time, or dismissing the success dialog. That dialog follows a finish-now through the
 * presenter or a RewardedVideoFinished bus event for this venue. Bus registration and the
 * countdown are tied to the view's window attachment.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.activities.AssetsBuyCertificateActivity;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.activities.VideoLoadActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.eventbus.RewardedVideoFinished;
import com.torrifen.app.mainviews.presenters.AssetsBuyTimerPresenter;

import de.greenrobot.event.EventBus;

/**
 * The paperwork countdown after a purchase: finish it now for coins or with a watched video, or
 * boost the venue's rent meanwhile. When the paperwork is done the certificate follows.
 */
public class AssetsBuyTimerView extends BaseView<AssetsBuyTimerPresenter> implements TimerTextView.CounterDownListener {

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.timer_text)
    TimerTextView timerText;

    /**
     * Kept only so showCertificate and the button handlers can use them after setData.
     */
    private AssetItem assetItem;
    private float percent;

    public AssetsBuyTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_assets_buy_timer;
    }

    @Override
    protected AssetsBuyTimerPresenter onPresenterCreate() {
        initProgressBar();
        return new AssetsBuyTimerPresenter(this);
    }

    public void setData(AssetItem assetItem, AssetTimerModel timer, float percent) {
        this.assetItem = assetItem;
        this.percent = percent;
        banner.init(assetItem.getVenue());
        presenter.startTimer(timer.getTimeEnd());
    }

    /**
     * Counts down to the end time (epoch milliseconds); a past end shows the certificate.
     */
    public void setTimerTime(long millis) {
        // The listener is set before the countdown starts, so onStop is sure to reach this view.
        timerText.setCounterDownListener(this);
        timerText.setTimeInMilisecond(millis, true);
        if (!timerText.startCountingDown()) {
            showCertificate();
        }
    }

    @OnClick(R.id.finish_now_button)
    void finishNow() {
        presenter.finishNow(assetItem.getVenue().getId());
    }

    @OnClick(R.id.paperwork_video_button)
    void watchVideo() {
        // Opens the video screen with the venue id and the "paperwork" tag; the outcome comes back
        // as a RewardedVideoFinished event.
        getContext().startActivity(VideoLoadActivity.getIntent(getContext(), assetItem.getVenue().getId(), "paperwork"));
    }

    /**
     * A video watched for the venue has finished its paperwork on the game server.
     */
    public void onEvent(RewardedVideoFinished event) {
        // Events for other venues are ignored.
        if (assetItem.getVenue().getId().equals(event.getVenueId())) {
            showSuccessDialog();
        }
    }

    @OnClick(R.id.boost_rent_button)
    void boostRent() {
        presenter.boostRent();
    }

    public void showSuccessDialog() {
        // The countdown is cancelled before the dialog shows, so the certificate comes from the
        // dialog's dismissal.
        timerText.cancel();
        showInformDialog(getString(R.string.alert_title_success), getString(R.string.paperwork_done),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showCertificate();
                    }
                });
    }

    public void startUpgradesActivity() {
        getContext().startActivity(AssetsUpgradeActivity.intent(getContext(), assetItem.getVenue().getId(), null));
    }

    private void showCertificate() {
        // Several paths can reach this method. Once the activity is finishing, later calls do
        // nothing, so the certificate opens only once.
        Activity activity = (Activity) getContext();
        if (!activity.isFinishing()) {
            activity.startActivity(AssetsBuyCertificateActivity.intent(activity, assetItem, percent));
            // Finishing after the start removes the timer screen, so going back from the
            // certificate does not return here.
            activity.finish();
        }
    }

    @Override
    public void onTick(TimerTextView textView) {
    }

    /**
     * The countdown reaching its end goes straight to the certificate.
     */
    @Override
    public void onStop(TimerTextView textView) {
        showCertificate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events arrive only while the view is attached to a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering and cancelling the countdown on detach stop the bus and the timer from
        // calling into a view that has left the screen.
        EventBus.getDefault().unregister(this);
        timerText.cancel();
        super.onDetachedFromWindow();
    }
}
