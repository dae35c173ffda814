package com.torrifen.app.activities;

import android.content.Intent;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.DoubleOfferView;

/**
 * Offers the bank's double-offer bundle after a purchase; buying it closes this screen.
 */
public class DoubleOfferActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    DoubleOfferView doubleOfferView;

    @Override
    protected int layout() {
        return R.layout.activity_double_offer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doubleOfferView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        doubleOfferView.onDestroy();
        super.onDestroy();
    }
}
