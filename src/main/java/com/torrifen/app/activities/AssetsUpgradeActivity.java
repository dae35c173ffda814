package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.mainviews.AssetsUpgradeView;

import java.util.ArrayList;

/**
 * Hosts the upgrades of one venue ("venueId"; "upgradeIds" lists those it already has).
 */
public class AssetsUpgradeActivity extends BaseActivity {

    private static final String EXTRA_VENUE_ID = "venueId";
    private static final String EXTRA_UPGRADE_IDS = "upgradeIds";

    @InjectView(R.id.content_view)
    AssetsUpgradeView upgradeView;

    public static Intent intent(Context context, String venueId, ArrayList<String> ownedUpgradeIds) {
        return new Intent(context, AssetsUpgradeActivity.class)
                .putExtra(EXTRA_VENUE_ID, venueId)
                .putStringArrayListExtra(EXTRA_UPGRADE_IDS, ownedUpgradeIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeView.setData(getIntent().getStringExtra(EXTRA_VENUE_ID),
                getIntent().getStringArrayListExtra(EXTRA_UPGRADE_IDS));
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.upgrades_title);
    }

    @Override
    protected int layout() {
        return R.layout.activity_assets_upgrade;
    }
}
