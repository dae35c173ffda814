/*
 * The screen fills in two steps. bindData shows the venue, the percentage already owned and the
 * cash balance, then asks the presenter for the valuation. The presenter passes it back through
 * calculateVariables, which sizes the seek bar to the available shares. After that, each seek-bar
 * move recomputes the share percentage, the cash price and the coin price, and the buy button
 * sends the chosen count to the presenter. Shares are counted in thousandths, so a progress of 10
 * means 1%. Once the purchase succeeds, startActivityAssetTimer opens the timer screen with the
 * new total percentage and closes this one.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.presenters.AssetsValuationPresenter;

/**
 * A venue's valuation: the player picks how many of its shares (of 1000) to buy and sees their
 * price in cash and in coins.
 */
public class AssetsValuationView extends BaseView<AssetsValuationPresenter> implements SeekBar.OnSeekBarChangeListener {

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.owned_value)
    TextView ownedValue;
    @InjectView(R.id.shares_value)
    TextView sharesValue;
    @InjectView(R.id.shares_seek_bar)
    SeekBar sharesSeekBar;
    @InjectView(R.id.price_value)
    TextView priceValue;
    @InjectView(R.id.coins_value)
    TextView coinsValue;
    @InjectView(R.id.cash_balance)
    TextView cashBalance;
    @InjectView(R.id.buy_button)
    Button buyButton;

    private AssetItem assetItem;
    /**
     * Percentage the player already holds; startActivityAssetTimer adds the bought shares'
     * percentage to it.
     */
    private float ownagePercent;
    /**
     * Null until calculateVariables runs; onProgressChanged skips updates until then, because
     * showShares reads its prices.
     */
    private AssetsValuationModel valuation;

    public AssetsValuationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_assets_valuation;
    }

    @Override
    protected AssetsValuationPresenter onPresenterCreate() {
        initProgressBar();
        return new AssetsValuationPresenter(this);
    }

    @Override
    protected void afterViews() {
        sharesSeekBar.setOnSeekBarChangeListener(this);
        // Buying is possible only after a valuation has arrived and at least one share is
        // selected.
        buyButton.setEnabled(false);
    }

    public void bindData(AssetItem assetItem, float ownagePercent) {
        this.assetItem = assetItem;
        this.ownagePercent = ownagePercent;
        banner.init(assetItem.getVenue());
        ownedValue.setText(getString(R.string.valuation_owned_x, Utilities.getPercentNumberWithSign(ownagePercent)));
        cashBalance.setText(Utilities.getCurrencyString(AppPreferences.getLong(PrefsKeys.CASH_BALANCE)));
        presenter.loadAssetsValuation(assetItem.getVenue().getId());
    }

    public void calculateVariables(AssetsValuationModel valuation) {
        this.valuation = valuation;
        // The cast drops any fraction. Max and starting position are both the full available
        // count, so the screen opens offering every available share.
        int available = (int) valuation.getSharesAvailable();
        sharesSeekBar.setMax(available);
        sharesSeekBar.setProgress(available);
        // Called directly because setProgress notifies the listener only when the value actually
        // changes, for example not when it already equals available.
        showShares(available);
    }

    private void showShares(int shares) {
        // 1000 shares make 100%, so 250 shares show 25%.
        sharesValue.setText(Utilities.getPercentNumberWithSign(shares / 10f));
        // The price for all 1000 shares is scaled by shares/1000: a whole price of 2,000,000 with
        // 250 shares gives 500,000.
        priceValue.setText(Utilities.getCurrencyString(valuation.getMoneyPriceForWhole() * shares / 1000));
        coinsValue.setText(Utilities.getStringNumber(valuation.getCoinsPriceForWhole() * shares / 1000));
        // Zero shares leaves the buy button disabled.
        buyButton.setEnabled(shares > 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valuation != null) {
            showShares(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @OnClick(R.id.buy_button)
    void buy() {
        // The progress is the number of shares in thousandths.
        presenter.buyVenue(assetItem.getVenue().getId(), sharesSeekBar.getProgress());
    }

    /**
     * The shares are bought: the paperwork timer replaces this screen.
     */
    public void startActivityAssetTimer(AssetTimerModel timer) {
        Activity activity = (Activity) getContext();
        // For example, owning 12.5% and buying 250 shares passes 37.5% to the timer.
        float percent = ownagePercent + sharesSeekBar.getProgress() / 10f;
        activity.startActivity(AssetsBuyTimerActivity.intent(activity, assetItem, timer, percent));
        // Finishing removes this screen, so going back from the timer does not return here.
        activity.finish();
    }
}
