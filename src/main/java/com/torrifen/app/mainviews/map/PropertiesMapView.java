/*
 * Shows venues as markers on a Google map. afterViews puts a MapView in the map frame and requests
 * its GoogleMap, which onMapReady stores. show either asks PropertiesMapPresenter to load the
 * nearby or portfolio venues, which come back through showVenues, or places the single venue given
 * as payload. Every marker and camera move uses the stored map, so onMapReady must have run before
 * any venues are shown.
 */
package com.torrifen.app.mainviews.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.mainviews.BaseView;

import java.io.Serializable;
import java.util.List;

/**
 * A map with a marker on each venue shown: one property, the venues nearby or the player's own.
 */
public class PropertiesMapView extends BaseView<PropertiesMapPresenter> implements OnMapReadyCallback {

    /**
     * The closer zoom is for one property; AREA_ZOOM is used when a set of venues is shown.
     */
    private static final float VENUE_ZOOM = 15;
    private static final float AREA_ZOOM = 13;

    @InjectView(R.id.map_frame)
    FrameLayout mapFrame;

    private GoogleMap map;

    public PropertiesMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_properties_map;
    }

    @Override
    protected PropertiesMapPresenter onPresenterCreate() {
        // The progress bar is prepared with the presenter because the presenter hides it when its
        // loads finish.
        initProgressBar();
        return new PropertiesMapPresenter(this);
    }

    @Override
    protected void afterViews() {
        // The Maps SDK is initialised before CameraUpdateFactory is used.
        MapsInitializer.initialize(getContext());
        MapView mapView = new MapView(getContext(), new GoogleMapOptions().mapType(GoogleMap.MAP_TYPE_NORMAL));
        // A MapView made in code has to be sent its lifecycle calls; onCreate goes first, with no
        // saved state, before the map is requested.
        mapView.onCreate(null);
        mapFrame.addView(mapView);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    /**
     * PROPERTY shows the payload venue; the other types load their venues.
     */
    public void show(MapType type, Serializable payload) {
        if (type == MapType.BUY_PROPERTIES) {
            presenter.loadNearbyVenues();
        } else if (type == MapType.SELF_PORTFOLIO) {
            presenter.loadPortfolioVenues();
        } else {
            // A single property needs no load, so the progress bar is hidden at once; a payload
            // that is not a Venue leaves the map empty.
            hideProgressBar();
            if (payload instanceof Venue) {
                Venue venue = (Venue) payload;
                addMarker(venue);
                moveCamera(venue, VENUE_ZOOM);
            }
        }
    }

    public void showVenues(List<Venue> venues) {
        for (Venue venue : venues) {
            addMarker(venue);
        }
        // The camera centres on the first venue at area zoom; an empty list adds no markers and
        // leaves the camera where it was.
        if (!venues.isEmpty()) {
            moveCamera(venues.get(0), AREA_ZOOM);
        }
    }

    private void addMarker(Venue venue) {
        map.addMarker(new MarkerOptions().position(position(venue)).title(venue.getName()));
    }

    private void moveCamera(Venue venue, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position(venue), zoom));
    }

    /**
     * Marker and camera positions both come from the venue's geo location, with latitude first.
     */
    private static LatLng position(Venue venue) {
        return new LatLng(venue.getGeoLocation().getLat(), venue.getGeoLocation().getLon());
    }
}
