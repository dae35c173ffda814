/*
 * Shows one marketplace item's details. intent() packs the item as a Serializable extra, and
 * onCreate hands it to the injected view and subscribes to the default EventBus. Any BidMadeEvent
 * received while subscribed finishes the screen, and the subscription lasts from onCreate to
 * onDestroy.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.eventbus.BidMadeEvent;
import com.torrifen.app.mainviews.MarketplaceDetailsView;

import de.greenrobot.event.EventBus;

/**
 * Hosts the bid screen of one auction ("MARKETPLACE_ITEM"); it closes once a bid is made.
 */
public class MarketplaceDetailsActivity extends BaseActivity {

    private static final String EXTRA_ITEM = "MARKETPLACE_ITEM";

    @InjectView(R.id.content_view)
    MarketplaceDetailsView view;

    public static Intent intent(Context context, MarketplaceItem item) {
        return new Intent(context, MarketplaceDetailsActivity.class).putExtra(EXTRA_ITEM, item);
    }

    @Override
    protected int layout() {
        return R.layout.activity_marketplace_details;
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.marketplace_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view.setData((MarketplaceItem) getIntent().getSerializableExtra(EXTRA_ITEM));
        // Registering after setData means the view already holds the item before an event can
        // close the screen; onDestroy unregisters so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's contents are ignored, so a bid on any item closes this screen.
     */
    public void onEvent(BidMadeEvent event) {
        finish();
    }

    @Override
    protected String getFeedbackName() {
        return "MarketplaceDetails";
    }
}
