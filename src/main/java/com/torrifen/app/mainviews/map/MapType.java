package com.torrifen.app.mainviews.map;

/**
 * What the map screen shows: the player's properties, the venues nearby, or one property.
 */
public enum MapType {
    SELF_PORTFOLIO, BUY_PROPERTIES, PROPERTY
}
