/*
 * Runs the map screen: on create it hands the MapType from the "mapType" extra and the "payload"
 * extra to the injected PropertiesMapView, and the toolbar title comes from the "title" extra.
 */
package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.mainviews.map.PropertiesMapView;

/**
 * The map screen: "title", what to show ("mapType", a MapType) and, for one property, the venue
 * ("payload").
 */
public class MapActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MAP_TYPE = "mapType";
    public static final String EXTRA_PAYLOAD = "payload";

    @InjectView(R.id.content_view)
    PropertiesMapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the caller to have put a MapType, or nothing, under EXTRA_MAP_TYPE; the
        // payload is passed on uncast, as whatever Serializable was sent.
        mapView.show((MapType) getIntent().getSerializableExtra(EXTRA_MAP_TYPE),
                getIntent().getSerializableExtra(EXTRA_PAYLOAD));
    }

    @Override
    protected String toolbarTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected int layout() {
        return R.layout.activity_map;
    }
}
