package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.Details;

/**
 * Answer to a guest registration: the new player's details and the token that identifies it.
 */
public class RegisterGuestModel {
    private Details details;
    private String anonymousToken;

    public Details getDetails() {
        return details != null ? details : new Details();
    }

    public String getAnonymousToken() {
        return anonymousToken;
    }
}
