package com.torrifen.app.backend.models.helpermodels;

/**
 * The player's venues whose paperwork is still running.
 */
public class VenuesUnderConstruction extends BaseModel {
}
