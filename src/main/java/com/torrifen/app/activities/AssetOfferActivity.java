/*
 * Shows an offer for one shareholder's stake in an asset. intent() serialises the AssetItem and
 * the ShareHolderUser to JSON with Gson and adds the full price. onCreate parses them back and
 * hands all three to the AssetOfferView. While the activity lives it is registered on the default
 * EventBus, and any CloseOfferActivityEvent posted there finishes it.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.eventbus.CloseOfferActivityEvent;
import com.torrifen.app.mainviews.AssetOfferView;

import de.greenrobot.event.EventBus;

/**
 * Hosts an offer to one shareholder of a venue; closes once the offer went through.
 */
public class AssetOfferActivity extends BaseActivity {

    private static final String EXTRA_ASSET_ITEM = "assetItem";
    private static final String EXTRA_SHARE_HOLDER = "shareHolder";
    private static final String EXTRA_FULL_PRICE = "fullPrice";

    @InjectView(R.id.content_view)
    AssetOfferView offerView;

    public static Intent intent(Context context, AssetItem assetItem, ShareHoldersOwners.ShareHolderUser owner, long fullPrice) {
        // Both objects travel as JSON strings, so the receiving side rebuilds new copies rather
        // than sharing the sender's objects.
        Gson gson = new Gson();
        return new Intent(context, AssetOfferActivity.class)
                .putExtra(EXTRA_ASSET_ITEM, gson.toJson(assetItem))
                .putExtra(EXTRA_SHARE_HOLDER, gson.toJson(owner))
                .putExtra(EXTRA_FULL_PRICE, fullPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // A missing full price reads as 0.
        offerView.bindData(getIntent().getLongExtra(EXTRA_FULL_PRICE, 0L),
                gson.fromJson(getIntent().getStringExtra(EXTRA_SHARE_HOLDER), ShareHoldersOwners.ShareHolderUser.class),
                gson.fromJson(getIntent().getStringExtra(EXTRA_ASSET_ITEM), AssetItem.class));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate. Without it, the bus would keep a reference to the
        // destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this method by its onEvent name and its parameter type, and runs it on the
     * thread that posted the event.
     */
    public void onEvent(CloseOfferActivityEvent event) {
        finish();
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.offer_title);
    }

    @Override
    protected int layout() {
        return R.layout.activity_asset_offer;
    }
}
