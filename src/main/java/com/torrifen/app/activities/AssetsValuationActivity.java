package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.mainviews.AssetsValuationView;

/**
 * Hosts the valuation of one venue ("assetItem" as JSON, "ownagePercent" already owned).
 */
public class AssetsValuationActivity extends BaseActivity {

    public static final String EXTRA_ASSET_ITEM = "assetItem";
    public static final String EXTRA_OWNAGE_PERCENT = "ownagePercent";

    @InjectView(R.id.content_view)
    AssetsValuationView valuationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssetItem assetItem = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ASSET_ITEM), AssetItem.class);
        valuationView.bindData(assetItem, getIntent().getFloatExtra(EXTRA_OWNAGE_PERCENT, 0f));
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.valuation_title);
    }

    @Override
    protected int layout() {
        return R.layout.activity_assets_valuation;
    }
}
