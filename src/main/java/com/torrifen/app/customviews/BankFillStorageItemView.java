/*
 * A bank row offering to fill cash storage: the title names the refill type, and the button shows
 * the coin price.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BankFillStorageItemView extends BaseItemView<BankPrice> {

    @InjectView(R.id.fill_cash_title)
    TextView titleTextView;
    @InjectView(R.id.button_title_number)
    ButtonTitleNumberIcon buttonTitleNumberIcon;

    public BankFillStorageItemView(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, BankPrice cashStorage) {
        titleTextView.setText(getString(R.string.banker_fill_cash_storage_by_x, cashStorage.getRefillType()));
        buttonTitleNumberIcon.setNumberText(String.valueOf(cashStorage.getCoinPrice()));
        // The position and the amount are stored as tags on the button, and setOnClickListener
        // puts the listener on that same button, so a click handler can read both from the clicked
        // view.
        buttonTitleNumberIcon.setTag(R.string.position_tag, position);
        buttonTitleNumberIcon.setTag(R.string.cost_tag, cashStorage.getAmount());
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        buttonTitleNumberIcon.setOnClickListener(onClickListener);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_fill_storage;
    }
}
