package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.enums.PrefsKeys;

import com.torrifen.app.backend.models.BaseResponse;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base of the Api wrappers: holds the adapter they share. Every request goes to the endpoint set by
 * the system property "landlord.endpoint" (read at each request, the production server by
 * default) and carries the app's headers and the player's token.
 */
public class BaseApi {
    static final Endpoint ENDPOINT = new Endpoint() {
        @Override
        public String getUrl() {
            return System.getProperty("landlord.endpoint", "https://api.game-server.example");
        }

        @Override
        public String getName() {
            return "landlord";
        }
    };

    static RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(ENDPOINT)
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("User-Agent", "Android");
                    request.addHeader("x-app-platform", "Android");
                    request.addHeader("x-app-flavor", "prod");
                    request.addHeader("x-app-id", "com.torrifen.tycoon");
                    request.addHeader("x-app-version", "2.0.16.8");
                    request.addHeader("x-app-version-code", Integer.toString(65));
                    request.addHeader("x-coordinates", AppPreferences.getString(PrefsKeys.PLAYER_LOCATION));
                    request.addHeader("x-fs-token", AppPreferences.getString(PrefsKeys.AUTH_TOKEN));
                }
            })
            .build();

    BaseApi() {
    }

    /**
     * Hands the callback the payload of the BaseResponse it gets.
     */
    static <T> Callback<BaseResponse<T>> unwrap(final Callback<T> callback) {
        return new Callback<BaseResponse<T>>() {
            @Override
            public void success(BaseResponse<T> baseResponse, Response response) {
                callback.success(baseResponse.getResponse(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        };
    }
}
