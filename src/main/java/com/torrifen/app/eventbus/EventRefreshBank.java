package com.torrifen.app.eventbus;

/**
 * Asks the bank to fetch its prices again.
 */
public final class EventRefreshBank {
}
