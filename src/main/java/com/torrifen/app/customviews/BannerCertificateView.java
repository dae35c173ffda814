/*
 * Adds a lite Google map of the venue, a tinted icon shape and an ownership-percentage line to the
 * certificate banner. init(Venue, String, int) runs in a fixed order: it fills the icon and text
 * through the superclass, stores the venue as the click payload, builds the map and then applies
 * the owner colour. The map arrives asynchronously, so onMapReady reads the stored geoLocation to
 * style and centre it. A click on the map posts a MapEvent with the venue and the clicked point on
 * the default EventBus.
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
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.GeoLocation;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.eventbus.MapEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Certificate banner with a lite map of the venue and the owned share text.
 */
@SuppressWarnings("unused")
public class BannerCertificateView extends BannerCertificateCategoryView implements GoogleMap.OnMapClickListener, OnMapReadyCallback {

    @InjectView(R.id.banner_icon_background)
    ImageView iconBackground;
    @InjectView(R.id.value_of_shares)
    BaseTextView valueOfShares;
    @InjectView(R.id.percent_shares)
    BaseTextView percentShares;
    @InjectView(R.id.map)
    FrameLayout mapFrame;

    private GeoLocation geoLocation;
    private Serializable payload;

    public BannerCertificateView(final Context context) {
        this(context, null);
    }

    public BannerCertificateView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCertificateView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass has applied the bannerTextColor attribute, so the title
        // is black whatever that attribute says.
        bannerText.setTextColor(getResources().getColor(R.color.text_black));
    }

    public final void init(final Venue venue, final String percentText, final int ownerColor) {
        super.init(venue);
        setPayload(venue);
        percentShares.setText(Utilities.getString(R.string.purchase_owns, percentText));
        map(venue.getGeoLocation());
        // The owner colour is applied last. Through the override below it tints the icon shape and
        // the share value text, while the banner itself stays white.
        setBackgroundColor(ownerColor);
    }

    @Override
    public void setBackgroundColor(final int color) {
        // The superclass always paints bannerBackground white, so color reaches only the drawable
        // and valueOfShares below.
        super.setBackgroundColor(color);
        final Drawable backgroundShape = getResources().getDrawable(R.drawable.certificate_asset_back);

        if (backgroundShape != null) {
            valueOfShares.setTextColor(color);
            // SRC_ATOP keeps the shape's alpha and replaces its colour with color.
            backgroundShape.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iconBackground.setImageDrawable(backgroundShape);
        }
    }

    private void map(GeoLocation geoLocation) {
        // This is stored before the asynchronous request because onMapReady dereferences it later,
        // so it must be non-null by then.
        this.geoLocation = geoLocation;
        MapsInitializer.initialize(getContext());
        GoogleMapOptions options = new GoogleMapOptions();
        // Lite mode renders a static map image rather than an interactive map.
        options.liteMode(true);
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);
        options.mapToolbarEnabled(false);
        MapView mapView = new MapView(getContext(), options);
        // MapView needs onCreate before it can deliver a map, and the empty Bundle means no saved
        // state. Each call adds another MapView to mapFrame.
        mapView.onCreate(new Bundle());
        mapFrame.addView(mapView);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        try {
            // A missing style resource is caught and logged, which leaves the default style; the
            // listener and camera below are set either way.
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
        // Centres the map on the stored latitude and longitude at zoom level 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geoLocation.getLat(), geoLocation.getLon()), 15));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Nothing is posted until init has stored a payload.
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
        return R.layout.view_banner_certificate_map;
    }
}
