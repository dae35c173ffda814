/*
 * Registers a push token: gcmRegister wraps the raw token in a GcmRegisterPost body, and its
 * Object callback leaves the answer untyped.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.GcmRegisterPost;
import com.torrifen.app.backend.retrofit.services.GcmService;

import retrofit.Callback;

/**
 * Push token registration over GcmService.
 */
public class GcmApi extends BaseApi {
    private GcmService service;

    GcmApi() {
        service = restAdapter.create(GcmService.class);
    }

    public void gcmRegister(String token, Callback<Object> callback) {
        service.gcmRegister(new GcmRegisterPost(token), callback);
    }
}
