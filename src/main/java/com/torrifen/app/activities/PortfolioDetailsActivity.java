/*
 * Shows one portfolio property in PortfolioDetailsView and turns that view's bus events into
 * navigation. The property arrives as a serialized PropertyItem in the launching intent. While
 * resumed, the activity is registered on the default EventBus, so sell, map and finish events from
 * the view start the sell screen, open the map or close this screen. Results from the sell screen
 * and the upgrades screen return through onActivityResult, which either refreshes the view or
 * passes RESULT_OK up to this screen's caller and finishes.
 */
package com.torrifen.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.eventbus.EventFinishActivity;
import com.torrifen.app.eventbus.MapEvent;
import com.torrifen.app.eventbus.OnSellAssetActivityStart;
import com.torrifen.app.mainviews.PortfolioDetailsView;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PortfolioDetailsActivity extends BaseActivity {

    /**
     * Request code for the sell screen; onActivityResult matches on it to close this screen after
     * a successful sale.
     */
    public static final int SELL_ASSET_ACTIVITY_REQ = 13;
    @InjectView(R.id.content_view)
    PortfolioDetailsView view;

    @InjectView(R.id.toolbar_action)
    ImageView toolbarAction;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int layout() {
        return R.layout.activity_portfolio_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have bound the injected view for setData
        // to reach it.
        forwardBundleDataToView();
        setTitle(R.string.property_details_title);
        toolbarAction.setVisibility(View.VISIBLE);
    }

    private void forwardBundleDataToView() {
        PropertyItem propertyItem = (PropertyItem) getIntent().getSerializableExtra("OFFER_EXTRA");
        view.setData(propertyItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar home arrow, closes the screen.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so bus events posted while the screen is
        // in the background are not handled here.
        EventBus.getDefault().register(this);
        view.onResume();
    }

    @Override
    protected void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a sale the property is no longer held, so OK is passed to this screen's own caller
        // and the screen closes.
        if (requestCode == SELL_ASSET_ACTIVITY_REQ && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == PortfolioDetailsView.UPGRADES_REQ && data != null) {

            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("upgradesIds")) {
                // The upgrade ids are pushed into the view first, and then updateData refreshes
                // what the view shows.
                HashMap upgradesIds = (HashMap) data.getSerializableExtra("upgradesIds");

                view.updateUpgrades(upgradesIds);
                view.updateData();
            }


            if (bundle != null && bundle.containsKey("tutorialStatus")) {
                // A tutorialStatus extra makes this screen forward the same intent to its caller,
                // with the status set to 1, and close.
                data.putExtra("tutorialStatus", 1);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick(R.id.toolbar_action)
    public void cameraClick() {
        view.cameraClick();
    }

    public void onEvent(OnSellAssetActivityStart event) {
        // Started for result so that a sale returning RESULT_OK also closes this screen.
        startActivityForResult(Routing.startSellPropertyActivity(this, event.getItem()), SELL_ASSET_ACTIVITY_REQ);
    }

    public void onEvent(MapEvent mapEvent) {
        startActivity(Routing.startMapActivity(this, Utilities.getString(R.string.property_details_title), MapType.PROPERTY, mapEvent.getPayload()));
    }

    public void onEvent(EventFinishActivity finishActivity) {
        finish();
    }

    @Override
    protected String getFeedbackName() {
        return "PortfolioDetails";
    }
}
