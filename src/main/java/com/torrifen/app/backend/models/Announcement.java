package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

/**
 * A message the game sends to the player, with its creation time in milliseconds.
 */
public class Announcement extends BaseModel {
    private long created;
    private String message;

    public long getCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }
}
