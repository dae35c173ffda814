package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

/**
 * One cash-storage refill offer: the cash it adds and its price in coins. The row carries its
 * BankPrice under item_tag.
 */
public class CashRefillItemView extends BaseItemView<BankPrice> {

    @InjectView(R.id.cash_refill_amount)
    TextView amount;
    @InjectView(R.id.cash_refill_price)
    ButtonTitleNumberIcon price;

    public CashRefillItemView(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, BankPrice refill) {
        amount.setText(Utilities.getCurrencyString(refill.getAmount()));
        price.setNumberText(refill.getCoinPrice());
        setTag(R.string.item_tag, refill);
    }

    @Override
    protected int contentView() {
        return R.layout.view_cash_refill_item;
    }
}
