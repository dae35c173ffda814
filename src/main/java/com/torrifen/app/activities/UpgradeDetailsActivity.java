/*
 * Shows one upgrade, taken from the intent's UPGRADE extra, in UpgradeDetailsView; BaseActivity
 * supplies the layout binding.
 */
package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.UpgradeDetailsView;

import java.io.Serializable;

public class UpgradeDetailsActivity extends BaseActivity {
    @InjectView(R.id.content_view)
    UpgradeDetailsView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardBundleDataToView();
    }

    private void forwardBundleDataToView() {
        Serializable object = getIntent().getSerializableExtra("UPGRADE");

        // instanceof is false for null as well as for any other Serializable type, so a missing or
        // mismatched extra leaves the view without data instead of throwing.
        if (object instanceof UpgradeItem) {
            UpgradeItem upgrade = (UpgradeItem) object;
            view.setData(upgrade);
        }
    }

    @Override
    protected String getFeedbackName() {
        return "UpgradeDetails";
    }

    @Override
    protected int layout() {
        return R.layout.activity_upgrade_details;
    }
}
