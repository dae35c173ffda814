/*
 * Lists BankPrice refills as CashRefillItemView rows. It reuses BaseRecycleAdapter's holder class
 * but keeps its own list.
 */
package com.torrifen.app.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.customviews.CashRefillItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cash-storage refills on offer, one CashRefillItemView each.
 */
public class CashRefillsAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.ItemViewHolder> {

    private List<BankPrice> items = new ArrayList<>();

    /**
     * Each view takes the parent's context, so the adapter stores no Context.
     */
    public CashRefillItemView createViewItem(ViewGroup parent, int viewType) {
        return new CashRefillItemView(parent.getContext());
    }

    @Override
    public BaseRecycleAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecycleAdapter.ItemViewHolder(createViewItem(parent, viewType));
    }

    @Override
    public void onBindViewHolder(BaseRecycleAdapter.ItemViewHolder holder, int position) {
        ((CashRefillItemView) holder.itemView).setData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BankPrice> items) {
        // Keeps the caller's list rather than a copy, so later edits to that list show only after
        // another notify. A null list makes getItemCount throw.
        this.items = items;
        notifyDataSetChanged();
    }
}
