package com.torrifen.app.backend.models;

/**
 * The envelope most game server answers come in: the payload sits under "response".
 */
public class BaseResponse<T> {
    private T response;

    public T getResponse() {
        return response;
    }
}
