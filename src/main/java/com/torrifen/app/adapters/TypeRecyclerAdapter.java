/*
 * Splits rows into item rows and, when footer is true, one extra footer row after the last item.
 * Only item rows get data bound.
 */
package com.torrifen.app.adapters;

import com.torrifen.app.mainviews.abstract_views.BaseItemView;

/**
 * List of items with an optional footer row after the last item.
 */
public abstract class TypeRecyclerAdapter<T> extends BaseRecycleAdapter<T> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final boolean footer;

    public TypeRecyclerAdapter(boolean footer) {
        this.footer = footer;
    }

    protected abstract BaseItemView createItemView();

    protected abstract BaseItemView createFooterView();

    @Override
    public BaseItemView createViewItem(int viewType) {
        return viewType == TYPE_FOOTER ? createFooterView() : createItemView();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and a footer, positions 0 to 2 are items and position 3 is the footer.
        return footer && position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footer ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The footer is never bound, because getItem would return null for its position.
        if (getItemViewType(position) == TYPE_ITEM) {
            super.onBindViewHolder(holder, position);
        }
    }
}
