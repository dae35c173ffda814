package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer of the coins gamble endpoint.
 */
public class CoinsGambleItem extends BaseModel {
}
