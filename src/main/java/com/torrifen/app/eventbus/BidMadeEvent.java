package com.torrifen.app.eventbus;

/**
 * A bid on an auction was accepted.
 */
public final class BidMadeEvent {
}
