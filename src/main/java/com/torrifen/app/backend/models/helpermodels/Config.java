/*
 * Carries the social sharing part of the remote configuration. getSocialSharing returns null when
 * that part was never filled.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * The app's remote configuration.
 */
public class Config extends BaseModel {
    private SocialSharing socialSharing;

    public SocialSharing getSocialSharing() {
        return socialSharing;
    }
}
