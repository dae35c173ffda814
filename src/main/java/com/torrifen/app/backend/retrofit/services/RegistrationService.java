/*
 * Declares the Retrofit calls behind RegistrationApi: registering a player with a social-login
 * token or anonymously, and migrating an existing account to a social login. Every token,
 * whichever provider issued it, travels in the same x-fs-token request header. Migrations also
 * send a MigratePayload as the JSON body.
 */
package com.torrifen.app.backend.retrofit.services;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface RegistrationService {
    /**
     * The three migrate paths differ only in their provider suffix: fs, gp or fb.
     */
    String MIGRATE_FS = "/landlord/migrate/fs";
    String MIGRATE_GP = "/landlord/migrate/gp";
    String MIGRATE_FB = "/landlord/migrate/fb";
    String REGISTER_GP = "/landlord/register_gp";
    String REGISTER_FB = "/landlord/register_fb";
    String REGISTER = "/landlord/register";
    String REGISTER_ANONYMOUS = "/landlord/register_anonymous";


    @POST(REGISTER_FB)
    void registerFb(@Header("x-fs-token") String fbToken, Callback<BaseResponse<JsonObject>> callback);

    /**
     * Posts to the plain register path, while the Facebook and Google Play calls use suffixed
     * paths.
     */
    @POST(REGISTER)
    void registerFourSquare(@Header("x-fs-token") String fsToken, Callback<BaseResponse<JsonObject>> callback);

    @POST(REGISTER_GP)
    void registerGooglePlay(@Header("x-fs-token") String googleToken, Callback<BaseResponse<JsonObject>> callback);

    /**
     * Sends no token and no body; the reply is a RegisterGuestModel rather than raw JSON.
     */
    @POST(REGISTER_ANONYMOUS)
    void registerAsGuest(Callback<BaseResponse<RegisterGuestModel>> callback);

    @POST(MIGRATE_FS)
    void migrateFourSquare(@Body MigratePayload payload, @Header("x-fs-token") String accessToken, Callback<BaseResponse<JsonObject>> callback);

    @POST(MIGRATE_GP)
    void migrateGooglePlus(@Body MigratePayload payload, @Header("x-fs-token") String accessToken, Callback<BaseResponse<JsonObject>> callback);

    @POST(MIGRATE_FB)
    void migrateFacebook(@Body MigratePayload payload, @Header("x-fs-token") String accessToken, Callback<BaseResponse<JsonObject>> callback);
}
