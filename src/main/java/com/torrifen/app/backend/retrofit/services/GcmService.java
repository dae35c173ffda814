/*
 * Declares one Retrofit call that POSTs the device's GCM registration details as a JSON body,
 * taking the reply as an untyped Object.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.GcmRegisterPost;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface GcmService {

    String GCM_REGISTER_ENDPOINT = "/landlord/gcm/register";

    @POST(GCM_REGISTER_ENDPOINT)
    void gcmRegister(@Body GcmRegisterPost model, Callback<Object> callback);
}
