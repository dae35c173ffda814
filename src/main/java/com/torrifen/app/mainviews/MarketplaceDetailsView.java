/*
 * Bid screen for one marketplace item. setData stores the item, computes the percentage of shares
 * for sale, initialises the banner with the item's venue, and fills the percentage, highest-bid
 * text and offer hint. The offer field reformats itself as the user types. The bid button parses
 * the field back to a number, logs it through feedback and asks the MarketplaceDetailsPresenter to
 * bid on the item's venue and auction. setData must run before a bid is made, since onBidClicked
 * reads item.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.MarketplaceDetailsPresenter;

import java.math.BigInteger;

public class MarketplaceDetailsView extends BaseView {

    @InjectView(R.id.percentage_to_bid_value)
    TextView percentageToBid;

    @InjectView(R.id.cash_balance)
    TextView cashBalance;

    @InjectView(R.id.bid_amount_for_percent)
    TextView bidAmountForPercent;

    @InjectView(R.id.highest_bid_value)
    TextView highestBidValue;

    @InjectView(R.id.offer_edit_text)
    EditText offerEditText;

    @InjectView(R.id.banner)
    BannerView banner;

    @InjectView(R.id.scroll_view)
    ScrollView scrollView;

    private MarketplaceItem item;
    private float percentage;

    @Override
    protected BasePresenter onPresenterCreate() {
        return newMarketplaceDetailsPresenter();
    }

    public MarketplaceDetailsView(Context context) {
        this(context, null);
    }

    public MarketplaceDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketplaceDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ButterKnife.inject(this);
    }

    @Override
    protected void afterViews() {
        // The cash balance is read from preferences once, when views are bound, and is not
        // refreshed afterwards.
        cashBalance.setText(Utilities.getCurrencyString(AppPreferences.getLong(PrefsKeys.CASH_BALANCE)));

        Utilities.onKeyboardStateChange(this, new Utilities.OnKeyboardShowListener() {
            @Override
            public void onShow() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onHide() {

            }
        });

        offerEditText.addTextChangedListener(new TextWatcher() {
            // Re-entry guard. setText inside onTextChanged fires this watcher again, and the flag
            // makes that nested call skip all work.
            boolean editing = false;
            String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each change, used to revert input that cannot be
                // parsed.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!editing) {
                    editing = true;
                    try {
                        // Every non-digit is stripped before parsing, so separators or symbols in
                        // the field are ignored; for example "12a3" becomes 123.
                        String formattedNumber = s.toString().replaceAll("[^0-9]","");
                        long newVal = Long.parseLong(formattedNumber);
                        offerEditText.setText(Utilities.getStringNumber(newVal));
                    } catch (NumberFormatException e) {
                        // Parsing fails when no digits remain or the value exceeds Long.MAX_VALUE.
                        // An emptied field is left empty; anything else, such as "abc" or a
                        // 20-digit paste, is reverted to lastText.
                        if (s.length() != 0) {
                            offerEditText.setText(lastText);
                        }
                    }
                    // setText moves the cursor, so it is put back at the end after every rewrite
                    // or revert.
                    offerEditText.setSelection(offerEditText.length());
                    editing = false;
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    protected MarketplaceDetailsPresenter newMarketplaceDetailsPresenter() {
        return new MarketplaceDetailsPresenter(this);
    }

    public void setData(MarketplaceItem item) {
        this.item = item;
        // Computed once per item and reused by both percentage labels in fillViews.
        percentage = computation.percentageSharesForSale(item);

        setupBanner();
        fillViews();
    }

    private void fillViews() {
        percentageToBid.setText(getString(R.string.global_percentage, percentage));
        bidAmountForPercent.setText(getString(R.string.marketplace_offer_bid_amount_for_x, percentage));
        String highestBidText = Utilities.getCurrencyString(item.getHighestBid());
        highestBidValue.setText(highestBidText);
        offerEditText.setHint(highestBidText);
    }

    private void setupBanner() {
        banner.init(item.getVenue());
    }

    @OnClick(R.id.bid_button)
    void onBidClicked() {
        try {
            // Only NumberFormatException is caught. In that case no bid is logged or sent, and
            // showAlert marks the field instead.
            long currencyValue = Utilities.getNumberFromCurrencyString(offerEditText.getText());
            BigInteger bid = BigInteger.valueOf(currencyValue);
            feedback.action("bid", currencyValue + "");
            ((MarketplaceDetailsPresenter) presenter).makeABid(item.getVenue().getId(), item.getAuction().getId(), bid);
        } catch (NumberFormatException e) {
            showAlert();
        }
    }

    /**
     * Marks the offer field with an error message and logs a bid action with value "error",
     * alongside the numeric value logged on success.
     */
    public void showAlert() {
        offerEditText.setError(getString(R.string.alert_message_enter_bid));
        feedback.action("bid", "error");
    }

    @Override
    protected int contentId() {
        return R.layout.view_marketplace_details;
    }
}
