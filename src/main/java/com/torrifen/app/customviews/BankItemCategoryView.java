/*
 * A header row for a bank category that shows the player's coin balance from AppPreferences next
 * to a coin icon.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BankItemCategoryView extends BaseItemView<Object> {
    @InjectView(R.id.bank_category_title)
    TextView bankCategoryTitle;
    @InjectView(R.id.bank_category_icon)
    ImageView categoryIcon;
    @InjectView(R.id.coin_balance_text)
    TextView coinBalanceTextView;

    public BankItemCategoryView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_category_header;
    }

    @Override
    public void setData(int position, Object tabTitle) {
        coinBalanceTextView.setText(
                Utilities.getStringNumber(AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE))
        );
        categoryIcon.setImageResource(R.drawable.single_coin);
    }

}
