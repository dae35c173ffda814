/*
 * Event pairing a string id with a boolean friend flag, both set once in the constructor.
 */
package com.torrifen.app.eventbus;

/**
 * Not final, but its getters are, so subclasses cannot change what they return.
 */
public class FriendEvent {
    private final String id;
    private final boolean friend;

    public FriendEvent(String id, boolean friend) {
        this.id = id;
        this.friend = friend;
    }

    public final String getId() {
        return id;
    }

    public final boolean isFriend() {
        return friend;
    }


    @Override
    public String toString() {
        return "FriendEvent{" +
                "Id='" + id + '\'' +
                ", friend=" + friend +
                '}';
    }
}
