package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer to buying an upgrade for a venue.
 */
public class BuyUpgrade extends BaseModel {
}
