/*
 * Lists venues near the player for purchase, driven by location fixes and search events. onResume
 * registers on the EventBus and then subscribes either to location fixes or, without permission,
 * to the answer of a permission request. Each new fix or query ends in getNearbyAssetsWithQuery,
 * which asks for venues around the latest fix and adds the query when there is one. The following
 * flag and the locationUpdates subscription together stop onResume from subscribing twice.
 * stopUpdates, which detached also calls, disposes the subscription and unregisters from the bus.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.location.Location;

import com.torrifen.app.PermissionsHelper;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.requests.AssetsNearby;
import com.torrifen.app.backend.models.requests.AssetsNearbyWithQuery;
import com.torrifen.app.eventbus.SearchEvent;
import com.torrifen.app.mainviews.BuyPropertiesView;
import com.torrifen.app.managers.LocationManager;

import de.greenrobot.event.EventBus;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the venues near the player's location, narrowed by the search query when there is one.
 */
public class BuyPropertiesPresenter extends BasePresenter<BuyPropertiesView> {

    /**
     * Holds the location subscription or the permission-answer subscription, never both at once;
     * null when neither is active.
     */
    private Disposable locationUpdates;
    /**
     * True only while location fixes are subscribed; disposeUpdates always sets it back to false.
     */
    private boolean following;
    /**
     * Latest fix; null until the first one arrives. It is kept after updates stop, so a later
     * search still uses it.
     */
    private Location location;
    /**
     * An empty value means no filter; each SearchEvent replaces it with its trimmed query.
     */
    private String query = "";

    public BuyPropertiesPresenter(BuyPropertiesView view) {
        super(view);
    }

    public void buttonClicked(int viewId) {
        if (viewId == R.id.tutorial_clickable_area && !isDetached()) {
            view.hideTutorial();
        }
    }

    @Override
    public void attached(BuyPropertiesView attachedView) {
        super.attached(attachedView);
        // Attaching starts location handling at once, as a resume would.
        onResume();
    }

    /**
     * Starts following the player's location; without the permission it asks for it once and
     * waits for the answer.
     */
    public void onResume() {
        if (isDetached() || following) {
            return;
        }
        // The guard is needed because onResume runs again after a grant and on every resume, and
        // EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (LocationManager.permissionGranted(context)) {
            // Any pending permission subscription is dropped before the location stream replaces
            // it.
            disposeUpdates();
            locationUpdates = locationManager.location().subscribe(this::onLocation);
            following = true;
        } else if (locationUpdates == null) {
            locationUpdates = locationManager.locationPermission().subscribe(granted -> {
                // The permission subscription is done either way, so it is disposed first. On a
                // grant, the nested onResume then finds locationUpdates null and following false,
                // and subscribes to fixes.
                disposeUpdates();
                if (granted) {
                    onResume();
                } else if (!isDetached()) {
                    view.hideProgressBar();
                    view.showEmptyView(Utilities.getString(R.string.buy_properties_location_needed));
                }
            });
            // The request needs an Activity; from another context no request is shown and the
            // subscription waits.
            if (view.getContext() instanceof Activity) {
                LocationManager.requestPermission((Activity) view.getContext(),
                        PermissionsHelper.PERMISSION_REQUEST_ACCESS_FINE_LOCATION);
            }
        }
    }

    public void stopUpdates() {
        disposeUpdates();
        EventBus.getDefault().unregister(this);
    }

    private void disposeUpdates() {
        if (locationUpdates != null) {
            locationUpdates.dispose();
            locationUpdates = null;
        }
        // Reset even when nothing was subscribed, so the next onResume tries again.
        following = false;
    }

    @Override
    public void detached() {
        stopUpdates();
        super.detached();
    }

    public void onEvent(SearchEvent event) {
        // The query is trimmed, so " cafe " is sent as "cafe".
        query = event.getQuery().trim();
        getNearbyAssetsWithQuery();
    }

    private void onLocation(Location location) {
        this.location = location;
        getNearbyAssetsWithQuery();
    }

    /**
     * Fetches the venues around the last known location; nothing is asked before a first fix.
     */
    public void getNearbyAssetsWithQuery() {
        if (isDetached()) {
            return;
        }
        // With no fix yet there is nothing to search around, so only the refresh indicator is
        // cleared.
        if (location == null) {
            view.hideRefreshView();
            return;
        }
        Callback<BaseResponse<List<AssetItem>>> callback = new Callback<BaseResponse<List<AssetItem>>>() {
            @Override
            public void success(BaseResponse<List<AssetItem>> response, Response raw) {
                if (isDetached()) {
                    return;
                }
                view.hideProgressBar();
                view.hideRefreshView();
                List<AssetItem> assets = response.getResponse();
                // A null and an empty answer both clear the list and show the empty text, so an
                // older result does not stay on screen.
                if (assets == null || assets.isEmpty()) {
                    view.clearItems();
                    view.showEmptyView(Utilities.getString(R.string.buy_properties_empty));
                } else {
                    view.hideEmptyView();
                    view.updateAdapter(assets);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.hideProgressBar();
                view.hideRefreshView();
                handleError(error);
            }
        };
        // An empty query asks for all nearby assets; otherwise the query is sent with the same
        // coordinates.
        if (Utilities.isEmpty(query)) {
            buyPropertiesApi.getAssets(new AssetsNearby(location.getLatitude(), location.getLongitude()), callback);
        } else {
            buyPropertiesApi.getAssetsWithQuery(new AssetsNearbyWithQuery(location.getLatitude(),
                    location.getLongitude(), query), callback);
        }
    }
}
