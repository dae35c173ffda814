/*
 * Shows the sale form for a property passed as a serialized PropertyItem and reacts to bus events
 * from SellPropertyView while resumed. A sold event shows a toast chosen by the event's type,
 * returns RESULT_OK and closes the screen. A map event opens the property map.
 */
package com.torrifen.app.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.eventbus.AssetSoldEvent;
import com.torrifen.app.eventbus.MapEvent;
import com.torrifen.app.mainviews.SellPropertyView;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

public class SellPropertyActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    SellPropertyView view;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int layout() {
        return R.layout.activity_sell_property;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardBundleDataToView();
        setTitle(R.string.property_sale_title);
    }

    private void forwardBundleDataToView() {
        PropertyItem propertyItem = (PropertyItem) getIntent().getSerializableExtra("OFFER_EXTRA");
        // A missing OFFER_EXTRA gives null, and the view receives that null.
        view.setData(propertyItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    public void onEvent(AssetSoldEvent assetSoldEvent) {
        assetSoldEvent.getType().showToast(SellPropertyActivity.this, assetSoldEvent.getData());
        // RESULT_OK lets a caller that started this screen for result close as well, as the
        // portfolio details screen does for its sell request code.
        setResult(RESULT_OK);
        finish();
    }

    public void onEvent(MapEvent mapEvent) {
        // Passes an empty map title, where the details screen passes the property details title.
        startActivity(Routing.startMapActivity(this, "", MapType.PROPERTY, mapEvent.getPayload()));
    }

    @Override
    protected String getFeedbackName() {
        return "SellProperty";
    }
}
