/*
 * Adds a lite Google map of the venue to BannerCategoryView, along with an icon backdrop shape
 * tinted with the banner colour. init(Venue) runs the superclass's category and text setup, stores
 * the venue as the click payload and then builds the map. The map's asynchronous onMapReady styles
 * it and centres it on the stored location. The superclass recolours only through
 * setBackgroundColor, so both the category colour and the lighter tone sampled from a loaded icon
 * also tint the backdrop shape here.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.GeoLocation;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.eventbus.MapEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

@SuppressWarnings("unused")
public class BannerView extends BannerCategoryView implements GoogleMap.OnMapClickListener, OnMapReadyCallback {

    @InjectView(R.id.banner_icon_background)
    ImageView iconBackground;
    @InjectView(R.id.map)
    FrameLayout mapFrame;

    private GeoLocation geoLocation;
    private Serializable payload;

    public BannerView(final Context context) {
        this(context, null);
    }

    public BannerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The title colour depends on AppController.isTrumpet() and overrides the bannerTextColor
        // attribute that the superclass applied.
        if (AppController.isTrumpet()) {
            bannerText.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            bannerText.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * This overrides the superclass init(Venue), so a call made through a BannerCategoryView
     * reference also builds the map and stores the payload. Being final, it cannot be replaced
     * further.
     */
    @Override
    public final void init(final Venue venue) {
        super.init(venue);
        setPayload(venue);
        map(venue.getGeoLocation());
    }

    /**
     * Sets the background color of our banner and banner drawable
     *
     * @param color color as int
     */
    @Override
    public void setBackgroundColor(final int color) {
        // The superclass colours bannerBackground first; then the level indicator shape is tinted
        // with the same colour using SRC_ATOP.
        super.setBackgroundColor(color);
        final Drawable backgroundShape = getResources().getDrawable(R.drawable.level_indicator_background);

        if (backgroundShape != null) {
            backgroundShape.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iconBackground.setImageDrawable(backgroundShape);
        }
    }

    private void map(GeoLocation geoLocation) {
        // This is stored before getMapAsync because onMapReady reads it later, so it must be
        // non-null by then.
        this.geoLocation = geoLocation;
        MapsInitializer.initialize(getContext());
        GoogleMapOptions options = new GoogleMapOptions();
        options.liteMode(true);
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.mapToolbarEnabled(false);
        MapView mapView = new MapView(getContext(), options);
        // MapView needs onCreate before it can deliver a map, and the empty Bundle means no saved
        // state. Every call adds another MapView to mapFrame.
        mapView.onCreate(new Bundle());
        mapFrame.addView(mapView);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        try {
            // A missing style resource only logs the exception; the click listener and camera are
            // still set.
            if (AppController.isTrumpet()) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        getContext(), R.raw.style_map_dt));
            } else {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        getContext(), R.raw.style_json));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        googleMap.setOnMapClickListener(this);
        // Centres the map on the venue at zoom level 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geoLocation.getLat(), geoLocation.getLon()), 15));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clicks post nothing without a payload; init stores the payload before the map is built.
        if (payload == null) {
            return;
        }
        EventBus.getDefault().post(new MapEvent(payload, latLng));
    }

    private void setPayload(Serializable payload) {
        this.payload = payload;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_banner_map;
    }
}
