package com.torrifen.app;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.torrifen.app.backend.retrofit.apis.ApiModule;
import com.torrifen.app.dagger.DaggerGraph;
import com.torrifen.app.dagger.DataModule;
import com.torrifen.app.dagger.Graph;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.managers.PilgrimManager;
import com.torrifen.app.managers.QuabebexManager;

/**
 * The application: holds the dependency graph and tells which flavour of the game this build is.
 */
public class AppController extends Application {

    private static AppController instance;
    private Graph graph;

    public static AppController getInstance() {
        return instance;
    }

    /** This build is the landlord flavour. */
    public static boolean isLandlord() {
        return true;
    }

    public static boolean isTrumpet() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Assigned before anything is injected: AdsManager and RegistrationIntentService read it in
        // their constructors.
        graph = DaggerGraph.builder()
                .dataModule(new DataModule(this))
                .apiModule(new ApiModule())
                .build();
        // The app's first run is the registration date that the user-data sync sends.
        if (!AppPreferences.contains(PrefsKeys.FIRST_RUN_TIMESTAMP)) {
            AppPreferences.putLong(PrefsKeys.FIRST_RUN_TIMESTAMP, System.currentTimeMillis());
        }

        // Background managers: the network measurement and Pilgrim, each behind its country check.
        QuabebexManager.initQuabebex(this);
        PilgrimManager.initPilgrim(this);
        PilgrimManager.start(this);
    }

    public Graph graph() {
        return graph;
    }

    public Picasso picasso() {
        return Picasso.with(this);
    }
}
