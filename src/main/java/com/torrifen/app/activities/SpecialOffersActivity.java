/*
 * Hosts SpecialOffersView in the activity_special_offers layout and adds no behaviour beyond what
 * BaseActivity gives.
 */
package com.torrifen.app.activities;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.SpecialOffersView;

public class SpecialOffersActivity extends BaseActivity {

    @InjectView(R.id.special_offers_view)
    SpecialOffersView specialOffersView;

    @Override
    public int layout() {
        return R.layout.activity_special_offers;
    }

    @Override
    protected String getFeedbackName() {
        return "SpecialOffersActivity";
    }
}
