/*
 * Remove-ads entry in a bank list, bound to one BankPrice. The button label shows the store price
 * text, its content description shows the numeric price, and its tag holds the list position.
 * Click listeners set on this view go to the button, so a listener can read the position back.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

import java.util.Currency;
import java.util.Locale;

public class RemoveAdsItemView extends BaseItemView<BankPrice> {

    @InjectView(R.id.button_number_label)
    TextView removeAdsButtonLabel;

    @InjectView(R.id.button_number)
    View removeAdsButton;

    private final String symbol;

    public RemoveAdsItemView(Context context) {
        super(context);
        // Some country codes are mapped to ISO codes before the lookup: UK to GB, EN to US, and
        // lower-case ru to RU.
        String symbol;
        try {
            Locale locale = Utilities.getLocale();
            if (locale.getCountry().equals("UK")){
                locale = new Locale(locale.getLanguage(), "GB");
            } else if (locale.getCountry().equals("EN")){
                locale = new Locale(locale.getLanguage(), "US");
            } else if (locale.getCountry().equals("ru")){
                locale = new Locale(locale.getLanguage(), "RU");
            }

            symbol = Currency.getInstance(locale).getSymbol();
        } catch (Exception ignored){
            symbol = "";
        }
        this.symbol = symbol;
    }

    @Override
    public void setData(int position, BankPrice data) {
        // The cast to long drops any fraction the price has, so 4.99 gives 4 before it is turned
        // into a string.
        removeAdsButton.setContentDescription(Utilities.getStringNumber((long) data.getPrice()));
        removeAdsButtonLabel.setText(data.getGooglePrice());
        removeAdsButton.setTag(R.string.position_tag, position);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_remove_ads;
    }

    /**
     * Overridden so listeners attach to the inner button rather than the whole row.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        removeAdsButton.setOnClickListener(listener);
    }
}
