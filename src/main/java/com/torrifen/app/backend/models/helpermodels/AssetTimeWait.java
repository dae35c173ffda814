package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer to an offer made to a shareholder.
 */
public class AssetTimeWait extends BaseModel {
}
