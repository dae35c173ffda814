package com.torrifen.app.eventbus;

/**
 * Asks the main screen to show the screen at this index.
 */
public final class ShowScreen {
    private final int screen;

    public ShowScreen(int screen) {
        this.screen = screen;
    }

    public int getScreen() {
        return screen;
    }
}
