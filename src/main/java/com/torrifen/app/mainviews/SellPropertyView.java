/*
 * setData sets up the banner and moves the seek bar to every share owned. It then attaches the
 * listener, shows the marketplace tax from the presenter's config and displays the starting value.
 * Each seek-bar move recomputes the percentage and value. The two buttons send the asset id and
 * share count to the presenter: sellAsset to sell to the bank, askMarketplace to list on the
 * marketplace. Shares are counted in thousandths.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.mainviews.presenters.SellPropertyPresenter;

/**
 * Sale of a property's shares: how many, then to the bank or onto the marketplace.
 */
public class SellPropertyView extends BaseView<SellPropertyPresenter> {

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.shares_seek_bar)
    SeekBar sharesSeekBar;
    @InjectView(R.id.shares_to_sell)
    TextView sharesToSell;
    @InjectView(R.id.shares_value)
    TextView sharesValue;
    @InjectView(R.id.marketplace_tax)
    TextView marketplaceTax;

    private PropertyItem item;

    public SellPropertyView(Context context) {
        this(context, null);
    }

    public SellPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_sell_property;
    }

    @Override
    protected SellPropertyPresenter onPresenterCreate() {
        return new SellPropertyPresenter(this);
    }

    public void setData(PropertyItem item) {
        this.item = item;
        banner.init(item.getVenue());
        // The cast drops any fraction. Max and start are both the full holding, so the sale starts
        // at everything owned.
        sharesSeekBar.setMax((int) item.getShares());
        sharesSeekBar.setProgress((int) item.getShares());
        // Attached after setProgress, so the starting position is not reported to it; showShares
        // is called explicitly at the end instead.
        sharesSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showShares();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The tax is a fraction: 0.05 shows 5%. A missing config shows 0%.
        TaxConfig taxConfig = presenter.getTaxConfig();
        marketplaceTax.setText(getString(R.string.property_sale_tax_x,
                Utilities.getPercentNumber(taxConfig != null ? taxConfig.getTax() * 100 : 0)));
        showShares();
    }

    private void showShares() {
        long shares = sharesSeekBar.getProgress();
        // 1000 shares make 100%, so 125 shows 12.5.
        sharesToSell.setText(getString(R.string.global_percentage, shares / 10f));
        // The valuation is scaled by shares/1000: a valuation of 800,000 with 125 shares gives
        // 100,000.
        sharesValue.setText(Utilities.getCurrencyString(item.getValuation() * shares / 1000));
    }

    /**
     * Sells the chosen count to the bank.
     */
    @OnClick(R.id.sell_to_bank_button)
    void sellToBank() {
        presenter.sellAsset(item.getAsset().getId(), sharesSeekBar.getProgress());
    }

    /**
     * Passes the chosen count to the presenter for a marketplace listing.
     */
    @OnClick(R.id.sell_on_marketplace_button)
    void sellOnMarketplace() {
        presenter.askMarketplace(item.getAsset().getId(), sharesSeekBar.getProgress());
    }
}
