package com.torrifen.app.eventbus;

/**
 * Closes the lottery screen.
 */
public final class EventFinishActivityGamble {
}
