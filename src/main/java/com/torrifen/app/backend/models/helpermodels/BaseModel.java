package com.torrifen.app.backend.models.helpermodels;

import java.io.Serializable;

/**
 * Base of the server models, Serializable so they can travel as intent extras.
 */
public class BaseModel implements Serializable {
}
