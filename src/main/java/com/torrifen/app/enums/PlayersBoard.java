/*
 * Each constant pairs a lowercase path segment with a string resource for its tab title, and both
 * are fixed at declaration.
 */
package com.torrifen.app.enums;

import android.support.annotation.StringRes;

import com.torrifen.app.R;

/**
 * Leaderboards, in tab order; getApi() is the board's segment in the competitors path.
 */
public enum PlayersBoard {
    FRIENDS("friends", R.string.leaderboard_tab_friends),
    LOCAL("local", R.string.leaderboard_tab_local),
    NATIONAL("national", R.string.leaderboard_tab_national),
    WORLD("world", R.string.leaderboard_tab_world);

    private final String api;
    private final int title;

    PlayersBoard(String api, @StringRes int title) {
        this.api = api;
        this.title = title;
    }

    public String getApi() {
        return api;
    }

    @StringRes
    public int getTitle() {
        return title;
    }
}
