/*
 * Shows the paperwork countdown for a venue whose shares were just bought. intent() packs the
 * asset and its timer as Gson JSON strings, plus the percent as a float. onCreate decodes them and
 * passes all three to the timer view. Layout and toolbar title come from the layout() and
 * toolbarTitle() overrides.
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
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.mainviews.AssetsBuyTimerView;

/**
 * Hosts the paperwork countdown of a venue whose shares were just bought.
 */
public class AssetsBuyTimerActivity extends BaseActivity {

    private static final String EXTRA_ASSET_ITEM = "assetItem";
    private static final String EXTRA_TIMER = "timer";
    private static final String EXTRA_PERCENT = "percent";

    @InjectView(R.id.content_view)
    AssetsBuyTimerView timerView;

    /**
     * The asset and the timer are stored under separate keys as JSON, so onCreate must read each
     * one with its matching key and class.
     */
    public static Intent intent(Context context, AssetItem assetItem, AssetTimerModel timer, float percent) {
        Gson gson = new Gson();
        return new Intent(context, AssetsBuyTimerActivity.class)
                .putExtra(EXTRA_ASSET_ITEM, gson.toJson(assetItem))
                .putExtra(EXTRA_TIMER, gson.toJson(timer))
                .putExtra(EXTRA_PERCENT, percent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // A missing percent extra reads as 0f rather than failing.
        timerView.setData(gson.fromJson(getIntent().getStringExtra(EXTRA_ASSET_ITEM), AssetItem.class),
                gson.fromJson(getIntent().getStringExtra(EXTRA_TIMER), AssetTimerModel.class),
                getIntent().getFloatExtra(EXTRA_PERCENT, 0f));
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.paperwork_title);
    }

    @Override
    protected int layout() {
        return R.layout.activity_assets_buy_timer;
    }
}
