/*
 * Inflates bank_item_void and binds nothing: setData and updateData both leave the row unchanged.
 */
package com.torrifen.app.customviews;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class BankVoidItem extends BaseItemView {
    public BankVoidItem(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_void;
    }

    @Override
    public void setData(int position, Object data) {

    }

    public void updateData() {

    }
}
