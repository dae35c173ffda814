/*
 * Fills the gcmApi field of a RegistrationIntentService from a Provider. injectMembers rejects a
 * null instance, while the static injectGcmApi sets the field without that check. Each call asks
 * the provider again, so services share a GcmApi only if the provider returns the same object.
 */
package com.torrifen.app.gcm;

import com.torrifen.app.backend.retrofit.apis.GcmApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector
        implements MembersInjector<RegistrationIntentService> {
    private final Provider<GcmApi> gcmApiProvider;

    public RegistrationIntentService_MembersInjector(
            Provider<GcmApi> gcmApiProvider) {
        // This null check runs only when Java assertions are enabled.
        assert gcmApiProvider != null;
        this.gcmApiProvider = gcmApiProvider;
    }

    public static MembersInjector<RegistrationIntentService> create(
            Provider<GcmApi> gcmApiProvider) {
        return new RegistrationIntentService_MembersInjector(gcmApiProvider);
    }

    @Override
    public void injectMembers(RegistrationIntentService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gcmApi = gcmApiProvider.get();
    }

    public static void injectGcmApi(
            RegistrationIntentService instance, Provider<GcmApi> gcmApiProvider) {
        instance.gcmApi = gcmApiProvider.get();
    }
}
