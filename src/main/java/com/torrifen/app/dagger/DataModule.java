/*
 * Holds the Application and builds from it the analytics tracker, HoneytracksManager, player
 * feedback, a registration service, the user-data-sync manager and the location client. The
 * @Singleton methods are reached through DoubleCheck providers in DaggerGraph, so each runs once
 * per graph. The unmarked methods build a new object on every call.
 */
package com.torrifen.app.dagger;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.talratro.common.userdatasync.UserDataSyncManager;
import com.talratro.common.userdatasync.UserDataSyncManagerFactory;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.PlayerFeedback;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.gcm.RegistrationIntentService;
import com.torrifen.app.managers.HoneytracksManager;

import java.util.Collections;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app-wide services that have no injectable constructor.
 */
@Module
public class DataModule {
    /**
     * The Application context outlives any activity, so the preferences and location client built
     * from it are not tied to a screen.
     */
    private final Application application;

    public DataModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    public Tracker provideGoogleAnalyticsTracker() {
        return new Tracker();
    }

    @Provides @Singleton
    public HoneytracksManager provideHoneytracksManager() {
        return new HoneytracksManager();
    }

    @Provides @Singleton
    public PlayerFeedback providePlayerFeedback() {
        return new PlayerFeedback();
    }

    @Provides
    public RegistrationIntentService provideRegistrationIntentService() {
        return new RegistrationIntentService();
    }

    /** The support desk also gets whether the player still plays as a guest. */
    @Provides @Singleton
    public UserDataSyncManager provideUserDataSyncManager() {
        // State goes in the app-private user_data_sync preferences file. The guest flag is read
        // each time the callback is invoked, not when the manager is built, so it follows later
        // changes to IS_GUEST_ACCOUNT.
        return UserDataSyncManagerFactory.createHelpshift(
                application.getSharedPreferences("user_data_sync", Context.MODE_PRIVATE),
                callback -> callback.invoke(Collections.<String, Object>singletonMap(
                        "guest", AppPreferences.getBoolean(PrefsKeys.IS_GUEST_ACCOUNT))));
    }

    @Provides
    public FusedLocationProviderClient provideLocationClient() {
        return LocationServices.getFusedLocationProviderClient(application);
    }
}
