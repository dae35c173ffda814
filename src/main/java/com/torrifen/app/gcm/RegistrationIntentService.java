/*
 * Gets this device's GCM instance token and registers it with the backend through GcmApi. The
 * token and a confirmation flag are kept in AppPreferences. The flag is cleared before each
 * registration call and set only by the success callback. A failed or unfinished call therefore
 * leaves it false, and the next run sends the same token again.
 */
package com.torrifen.app.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.retrofit.apis.GcmApi;
import com.torrifen.app.enums.PrefsKeys;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Being an IntentService, each start request is handled in onHandleIntent on a background thread,
 * so the blocking getToken call can run there.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegistrationIntentService";
    private static final String SCOPE = "GCM";

    @Inject
    GcmApi gcmApi;

    public RegistrationIntentService() {
        // TAG becomes the name of the worker thread.
        super(TAG);

        // Injection runs in the constructor, so gcmApi is already set before any intent is
        // handled.
        AppController.getInstance().graph().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String instanceToken = null;

        try {

            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            instanceToken = instanceID.getToken(Utilities.getString(R.string.gcm_sender_id),
                    SCOPE);

        } catch (IOException e) {
            // On failure the token stays null, and the rest of the method does nothing.
            e.printStackTrace();
        }

        // send the Instance ID token to your app server and store a flag in your app indicating
        // that it has been sent
        if(instanceToken != null && instanceToken.length() > 0) {
            String oldGcmRegId = AppPreferences.getString(PrefsKeys.GCM_REGISTRATION_ID);

            // An unchanged token that the backend has confirmed makes no network call.
            if(oldGcmRegId == null || !oldGcmRegId.equals(instanceToken)
                    || !AppPreferences.getBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED)) {
                AppPreferences.putString(PrefsKeys.GCM_REGISTRATION_ID, instanceToken);
                AppPreferences.putBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED, false);
                gcmApi.gcmRegister(instanceToken,new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
				AppPreferences.putBoolean(PrefsKeys.GCM_REGISTRATION_CONFIRMED, true);
                    }

                    // The confirmation flag stays false, so the next run of this service sends the
                    // registration again.
                    @Override
                    public void failure(RetrofitError error) {
                        // Fail quietly
                    }
                });
            }
        }
    }
}
