/*
 * Supplies each Api wrapper to Dagger. The wrappers' constructors are package-private, so this
 * module, which is in the same package, is where they are created. None of the methods has a scope
 * annotation, so every injection builds a new wrapper and a new service proxy, while all of them
 * share BaseApi's static RestAdapter.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Api wrappers to the object graph.
 */
@Module
public class ApiModule {

    /**
     * Each provider is a bare constructor call, so a new wrapper needs its own method here.
     */
    @Provides
    public ActivityApi provideActivityApi() {
        return new ActivityApi();
    }

    @Provides
    public BankApi provideBankApi() {
        return new BankApi();
    }

    @Provides
    public BuyPropertiesApi provideBuyPropertiesApi() {
        return new BuyPropertiesApi();
    }

    @Provides
    public CategoryApi provideCategoryApi() {
        return new CategoryApi();
    }

    @Provides
    public ConfigApi provideConfigApi() {
        return new ConfigApi();
    }

    @Provides
    public GcmApi provideGcmApi() {
        return new GcmApi();
    }

    @Provides
    public LeaderBoardApi provideLeaderBoardApi() {
        return new LeaderBoardApi();
    }

    @Provides
    public MarketplaceApi provideMarketplaceApi() {
        return new MarketplaceApi();
    }

    @Provides
    public PlayersApi providePlayersApi() {
        return new PlayersApi();
    }

    @Provides
    public PortfolioApi providePortfolioApi() {
        return new PortfolioApi();
    }

    @Provides
    public PropertyOffersApi providePropertyOffersApi() {
        return new PropertyOffersApi();
    }

    @Provides
    public RegistrationApi provideRegistrationApi() {
        return new RegistrationApi();
    }

    @Provides
    public StartupApi provideStartupApi() {
        return new StartupApi();
    }

    @Provides
    public UpgradeApi provideUpgradeApi() {
        return new UpgradeApi();
    }
}
