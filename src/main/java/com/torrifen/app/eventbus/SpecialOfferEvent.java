package com.torrifen.app.eventbus;

/**
 * Tells the bank that the special offer changed, so its rows are redrawn.
 */
public final class SpecialOfferEvent {
}
