package com.torrifen.app.backend.models.helpermodels;

/**
 * Answer to accepting or rejecting a property offer.
 */
public class AcceptRejectResponse extends BaseModel {
}
