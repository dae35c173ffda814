package com.torrifen.app.eventbus;

/**
 * An offer to a shareholder went through: the offer screen closes.
 */
public final class CloseOfferActivityEvent {
}
