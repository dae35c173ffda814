package com.torrifen.app.eventbus;

/**
 * Asks the screen that shows a property to close.
 */
public final class EventFinishActivity {
}
