package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer of the startup info endpoint.
 */
public class GambleItem extends BaseModel {
}
