package com.torrifen.app.backend.models;

/**
 * Body registering the device's push token with the game server.
 */
public class GcmRegisterPost {
    private String token;

    public GcmRegisterPost(String token) {
        this.token = token;
    }
}
