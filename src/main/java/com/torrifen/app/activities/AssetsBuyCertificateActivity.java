/*
 * Shows the ownership certificate for a venue. Callers build the launch intent with intent(),
 * which packs the asset as Gson JSON and the percent as a float extra. onCreate unpacks both and
 * hands them to the certificate view. The screen's layout and toolbar title come from the layout()
 * and toolbarTitle() overrides.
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
import com.torrifen.app.mainviews.AssetsBuyCertificateView;

/**
 * Hosts the ownership certificate of a venue whose paperwork is done.
 */
public class AssetsBuyCertificateActivity extends BaseActivity {

    private static final String EXTRA_ASSET_ITEM = "assetItem";
    private static final String EXTRA_PERCENT = "percent";

    @InjectView(R.id.content_view)
    AssetsBuyCertificateView certificateView;

    /**
     * The asset travels as JSON text, so this screen works on its own copy rebuilt by Gson, not on
     * the caller's object.
     */
    public static Intent intent(Context context, AssetItem assetItem, float percent) {
        return new Intent(context, AssetsBuyCertificateActivity.class)
                .putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem))
                .putExtra(EXTRA_PERCENT, percent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        certificateView.setData(new Gson().fromJson(getIntent().getStringExtra(EXTRA_ASSET_ITEM), AssetItem.class),
                getIntent().getFloatExtra(EXTRA_PERCENT, 0f));
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.certificate_title);
    }

    @Override
    protected int layout() {
        return R.layout.activity_assets_buy_certificate;
    }
}
