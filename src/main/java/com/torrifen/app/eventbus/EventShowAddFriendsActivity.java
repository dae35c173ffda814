package com.torrifen.app.eventbus;

/**
 * Asks the leaderboard to open the add-friends screen.
 */
public final class EventShowAddFriendsActivity {
}
