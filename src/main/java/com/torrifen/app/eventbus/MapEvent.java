package com.torrifen.app.eventbus;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A tap on a banner's map: asks for the map screen on the banner's payload (a venue).
 */
public final class MapEvent {

    private final Serializable payload;

    public MapEvent(Serializable payload, LatLng latLng) {
        this.payload = payload;
    }

    public Serializable getPayload() {
        return payload;
    }
}
