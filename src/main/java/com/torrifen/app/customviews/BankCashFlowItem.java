/*
 * A bank list row showing the player's cash balance and cash storage limit. Both are read as longs
 * from AppPreferences and formatted as currency.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BankCashFlowItem extends BaseItemView {
    @InjectView(R.id.cash_storage_limit)
    TextView cashStorageLimitTextView;
    @InjectView(R.id.cash_balance)
    TextView cashBalanceTextView;

    public BankCashFlowItem(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_cashflow;
    }

    @Override
    public void setData(int position, Object cashStorageInfo) {
        cashBalanceTextView.setText(Utilities.getCurrencyString(
                AppPreferences.getLong(PrefsKeys.CASH_BALANCE)));
        cashStorageLimitTextView.setText(Utilities.getCurrencyString(
                AppPreferences.getLong(PrefsKeys.CASH_LIMIT)));
    }

    /**
     * Re-reads the same two preferences, so the row can be refreshed without being bound again.
     */
    public void updateData() {
        cashStorageLimitTextView.setText(Utilities.getCurrencyString(
                AppPreferences.getLong(PrefsKeys.CASH_LIMIT)));
        cashBalanceTextView.setText(Utilities.getCurrencyString(
                AppPreferences.getLong(PrefsKeys.CASH_BALANCE)));

    }
}
