/*
 * Builds the bank screen's list from sections of BankPrice rows, where each row's TYPE picks both
 * its view-type code and the view built for it. convertBankModel appends a section, and
 * getItemViewType maps a position to its TYPE code. createViewItem turns that code back into a
 * view and gives it the shared click listener.
 */
package com.torrifen.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

import java.util.List;

/**
 * Bank rows: each BankPrice carries the TYPE that builds its view.
 */
public class CustomBankAdapter extends BaseRecycleAdapter<BankPrice> {

    private View.OnClickListener itemClickListener;
    private Context context;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createViewItem gets no parent, so the context is saved here first; it must be set before
        // super builds the view.
        context = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public BaseItemView createViewItem(int viewType) {
        BaseItemView itemView = BankPrice.TYPE.fromCode(viewType).createView(context);
        // The listener is set when a row is created, so it must be given before rows exist; rows
        // already built keep the old one.
        itemView.setOnClickListener(itemClickListener);
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position).getCode();
    }

    public BankPrice.TYPE getItemType(int position) {
        return getItem(position).getType();
    }

    /**
     * Appends one section: coin bundles under the coin header, or refills (they carry a refill type) under the
     * cash-flow row, then a blank row.
     */
    public void convertBankModel(List<BankPrice> prices) {
        if (prices == null || prices.isEmpty()) {
            return;
        }

        // The first price decides the whole section. For example, [refill type 2, refill type 0]
        // gives a cash-flow row, two fill-storage rows, then a blank row.
        boolean refills = prices.get(0).getRefillType() > 0;
        items.add(new BankPrice().setType(refills ? BankPrice.TYPE.BANK_ITEM_CASHFLOW : BankPrice.TYPE.HEADER_CASH));
        for (BankPrice price : prices) {
            items.add(price.setType(refills ? BankPrice.TYPE.BANK_ITEM_FILL_STORAGE : BankPrice.TYPE.BANK_ITEM));
        }
        items.add(new BankPrice().setType(BankPrice.TYPE.BANK_ITEM_VOID));
        notifyDataSetChanged();
    }
}
