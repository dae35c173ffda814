/*
 * Base RecyclerView adapter. Subclasses supply the row view for each view type, and every bind
 * passes the row's position and item to that view's setData. The item list lives here: setItems
 * copies the given list and clearItems empties it, and both notify a full data change.
 */
package com.torrifen.app.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrifen.app.mainviews.abstract_views.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each shown by the BaseItemView that createViewItem builds.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.ItemViewHolder> {

    protected List<T> items = new ArrayList<>();

    public abstract BaseItemView createViewItem(int viewType);

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView itemView = createViewItem(viewType);
        // RecyclerView needs its own LayoutParams type on child views. Rows span the full width
        // and take the height of their content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((BaseItemView<T>) holder.itemView).setData(position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing, so subclasses can ask about
        // positions past the items, such as a footer.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one BaseItemView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(BaseItemView itemView) {
            super(itemView);
        }
    }
}
