/*
 * Wraps a Retrofit RegistrationService so callers can register a player with a social-login token
 * or as a guest, or migrate an account, with each call handing the server reply to an asynchronous
 * Callback. getService builds the service for each new instance. It points the service at
 * BaseApi.ENDPOINT and attaches an interceptor that stamps every outgoing request with fixed app
 * identity headers and the stored player location. Each public method passes its arguments
 * unchanged to the matching service method.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.JsonObject;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;
import com.torrifen.app.backend.retrofit.services.RegistrationService;
import com.torrifen.app.enums.PrefsKeys;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RegistrationApi {

    /**
     * Set once by a constructor; every public method delegates to it, so it must be non-null
     * before any call.
     */
    private RegistrationService service;
    private static OkHttpClient client;

    /**
     * Builds a fresh Retrofit-backed service through getService each time an instance is created
     * this way.
     */
    RegistrationApi(){
        this(getService());
    }

    /**
     * Accepts any RegistrationService implementation, so code in this package can supply its own
     * instead of the network-backed one.
     */
    RegistrationApi(RegistrationService service){
        this.service = service;
    }

    private static RegistrationService getService() {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("content-Type", "application/json");
                request.addHeader("User-Agent", "Android");
                request.addHeader("x-app-platform", "Android");
                request.addHeader("x-app-flavor", "prod");
                request.addHeader("x-app-id", "com.torrifen.tycoon");
                request.addHeader("x-app-version", "2.0.16.8");
                request.addHeader("x-app-version-code", Integer.toString(65));
                request.addHeader("x-coordinates", AppPreferences.getString(PrefsKeys.PLAYER_LOCATION));
            }
        };
        // Only the endpoint and interceptor are set here; the adapter keeps Retrofit's defaults
        // for everything else.
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint(BaseApi.ENDPOINT)
                .setRequestInterceptor(requestInterceptor);

        if ("release".toLowerCase().contains("debug")) {
            if (client == null) {
                client = new OkHttpClient();
                client.networkInterceptors().add(new StethoInterceptor());
            }

            builder.setClient(new OkClient(client));
        }
        RestAdapter adapter = builder.build();
        // create returns a proxy whose methods turn the RegistrationService annotations into HTTP
        // calls.
        return adapter.create(RegistrationService.class);
    }

    /**
     * Returns at once; Retrofit runs the request in the background and reports success or failure
     * through the callback.
     */
    public void registerFb(String fbToken, Callback<BaseResponse<JsonObject>> callback) {
        service.registerFb(fbToken, callback);
    }

    public void registerFourSquare(String fsToken, Callback<BaseResponse<JsonObject>> callback) {
        service.registerFourSquare(fsToken, callback);
    }

    public void registerGooglePlay(String googleToken, Callback<BaseResponse<JsonObject>> callback) {
        service.registerGooglePlay(googleToken, callback);
    }

    public void registerAsGuest(Callback<BaseResponse<RegisterGuestModel>> callback) {
        service.registerAsGuest(callback);
    }

    /**
     * Migration calls send the payload as the JSON body and the access token as a header, as
     * RegistrationService declares.
     */
    public void migrateFourSquare(MigratePayload payload, String accessToken, Callback<BaseResponse<JsonObject>> callback) {
        service.migrateFourSquare(payload, accessToken, callback);
    }

    public void migrateGooglePlus(MigratePayload payload, String accessToken, Callback<BaseResponse<JsonObject>> callback) {
        service.migrateGooglePlus(payload, accessToken, callback);
    }

    public void migrateFacebook(MigratePayload payload, String accessToken, Callback<BaseResponse<JsonObject>> callback) {
        service.migrateFacebook(payload, accessToken, callback);
    }
}
