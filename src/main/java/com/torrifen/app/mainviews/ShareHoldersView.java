/*
 * afterViews sets up the empty view, the list and an adapter; each row gets the current full price
 * before binding and routes taps to this view. bindData may be called repeatedly. Each call
 * updates both prices and rebinds the rows, but only the first stores the asset, sets up the
 * banner and asks the presenter for owners. The owners come back through setOwners. Tapping any
 * owner other than the player opens AssetOfferActivity with the asset, that owner and the full
 * price.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AssetOfferActivity;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.customviews.UserShareHolderItem;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.ShareHoldersPresenter;

import java.util.List;

/**
 * The owners of a venue with what their shares are worth; tapping another owner opens an offer to
 * them.
 */
public class ShareHoldersView extends BaseView<ShareHoldersPresenter> implements View.OnClickListener {

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.full_price)
    TextView fullPriceText;
    @InjectView(R.id.coins_price)
    TextView coinsPriceText;
    @InjectView(R.id.recycler)
    RecyclerView recycler;

    private BaseRecycleAdapter<ShareHoldersOwners.ShareHolderUser> adapter;
    private AssetItem assetItem;
    /**
     * Shared with every row through onBindViewHolder and replaced by each bindData.
     */
    private long fullPrice;

    public ShareHoldersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_shareholders;
    }

    @Override
    protected ShareHoldersPresenter onPresenterCreate() {
        initProgressBar();
        return new ShareHoldersPresenter(this);
    }

    @Override
    protected void afterViews() {
        // The empty text shows until setOwners hides it.
        initEmptyView();
        setEmptyText(R.string.shareholders_empty);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecycleAdapter<ShareHoldersOwners.ShareHolderUser>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                UserShareHolderItem item = new UserShareHolderItem(getContext());
                // Every row reports to onClick, which works out which owner was tapped.
                item.setOnClickListener(ShareHoldersView.this);
                return item;
            }

            // The price is set before super binds the row, so it is in place when the row's data
            // is filled in.
            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                ((UserShareHolderItem) holder.itemView).setFullPrice(fullPrice);
                super.onBindViewHolder(holder, position);
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * The first call shows the venue and loads its owners; later calls only update the prices.
     */
    public void bindData(AssetItem assetItem, long fullPrice, long coinsPrice) {
        this.fullPrice = fullPrice;
        fullPriceText.setText(Utilities.getCurrencyString(fullPrice));
        coinsPriceText.setText(Utilities.getStringNumber(coinsPrice));
        // Rebinds the existing rows so they pick up the new fullPrice.
        adapter.notifyDataSetChanged();
        // assetItem is null only before the first call; later calls ignore the asset passed in.
        if (this.assetItem == null) {
            this.assetItem = assetItem;
            banner.init(assetItem.getVenue());
            presenter.loadData(assetItem.getVenue().getId());
        }
    }

    public void setOwners(List<ShareHoldersOwners.ShareHolderUser> owners) {
        // The empty view is hidden whatever the size of owners.
        hideEmptyView();
        adapter.setItems(owners);
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped row's position back to its owner.
        ShareHoldersOwners.ShareHolderUser owner = adapter.getItem(recycler.getChildAdapterPosition(view));
        // Compared against the stored player id, so tapping the player's own row does nothing.
        if (owner != null && !owner.getPlayerId().equals(AppPreferences.getString(PrefsKeys.PLAYER_ID))) {
            Activity activity = (Activity) getContext();
            activity.startActivity(AssetOfferActivity.intent(activity, assetItem, owner, fullPrice));
        }
    }
}
