/*
 * Header row for the special offers list, holding a label, a percentage field and a timer view.
 * After inflation, the label shows the banker offer text with its %1$s placeholder removed. The
 * row ignores the position and data passed to setData.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class SpecialOfferItemView extends BaseItemView {

    @InjectView(R.id.special_offers_label)
    TextView labelView;

    @InjectView(R.id.offer_percentage_value)
    TextView offerPercentageTextView;

    @InjectView(R.id.timer_text_view)
    TimerTextView timerTextView;


    public SpecialOfferItemView(Context context) {
        super(context);
    }

    @Override
    protected void afterInflate() {
        // replaceAll takes a regex, so the percent and dollar signs are escaped to match the
        // literal placeholder; for example, "Active for %1$s" becomes "Active for ".
        labelView.setText(Utilities.getString(R.string.banker_offer_active_for_x).replaceAll("\\%1\\$s", ""));
    }

    @Override
    public void setData(int position, Object data) {

    }

    @Override
    protected int contentView() {
        return R.layout.item_view_header_special_offer;
    }
}
