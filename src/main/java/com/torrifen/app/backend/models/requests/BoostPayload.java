package com.torrifen.app.backend.models.requests;

/**
 * Body buying a rent boost for the given duration.
 */
public class BoostPayload {
    private long durationMillis;

    public BoostPayload(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
