package com.torrifen.app.mainviews;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

/**
 * Footer of the nearby venues list: credits Foursquare for the venue data.
 */
public class FoursquareAttributionView extends BaseItemView<Object> {

    public FoursquareAttributionView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_foursquare_attribution;
    }

    @Override
    public void setData(int position, Object item) {
    }
}
