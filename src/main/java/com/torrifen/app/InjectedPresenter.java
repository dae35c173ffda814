/*
 * Gives presenters their services in two steps. The constructor asks the application's graph to
 * fill the @Inject fields. bindAliases then copies those same instances into the alias fields and
 * wraps five of the APIs in one ApiFacade. The aliases and api hold nothing until bindAliases has
 * run after a successful injection. In edit mode the injected fields stay null.
 */
package com.torrifen.app;

import android.content.Context;
import android.content.DialogInterface;

import com.talratro.common.userdatasync.UserDataSyncManager;
import com.torrifen.app.backend.BackupData;
import com.torrifen.app.backend.retrofit.apis.ActivityApi;
import com.torrifen.app.backend.retrofit.apis.BankApi;
import com.torrifen.app.backend.retrofit.apis.BuyPropertiesApi;
import com.torrifen.app.backend.retrofit.apis.ConfigApi;
import com.torrifen.app.backend.retrofit.apis.LeaderBoardApi;
import com.torrifen.app.backend.retrofit.apis.MarketplaceApi;
import com.torrifen.app.backend.retrofit.apis.PlayersApi;
import com.torrifen.app.backend.retrofit.apis.PortfolioApi;
import com.torrifen.app.backend.retrofit.apis.PropertyOffersApi;
import com.torrifen.app.backend.retrofit.apis.RegistrationApi;
import com.torrifen.app.backend.retrofit.apis.UpgradeApi;
import com.torrifen.app.managers.AdsManager;
import com.torrifen.app.managers.HoneytracksManager;
import com.torrifen.app.managers.LocationManager;
import com.torrifen.app.misc.CategoryManager;

import javax.inject.Inject;

/**
 * Base of the presenters: the services arrive by field injection in the constructor, and the graph
 * then binds them under the names the presenters use.
 */
public abstract class InjectedPresenter {
    @Inject protected PlayersApi playersApi;
    @Inject protected BankApi bankApi;
    @Inject protected RegistrationApi registrationApi;
    @Inject protected BuyPropertiesApi buyPropertiesApi;
    @Inject protected UpgradeApi upgradeApi;
    @Inject protected LeaderBoardApi leaderBoardApi;
    @Inject protected ActivityApi activityApi;
    @Inject protected PortfolioApi portfolioApi;
    @Inject protected MarketplaceApi marketplaceApi;
    @Inject protected PropertyOffersApi propertyOffersApi;
    @Inject protected ConfigApi configApi;
    @Inject protected BackupData backuper;
    @Inject protected CategoryManager categoryManager;
    @Inject protected ErrorsManager errorsManager;
    @Inject protected PlayerFeedback feedback;
    @Inject protected HoneytracksManager honeytracksManager;
    @Inject protected AdsManager adsManager;
    @Inject protected UserDataSyncManager userDataSyncManager;
    @Inject protected LocationManager locationManager;

    /**
     * The only field the constructor always sets, in edit mode too.
     */
    protected final Context context;
    /** Passed on to the upgrade dialogs; no presenter sets one. */
    protected DialogInterface.OnDismissListener listener;

    /**
     * Built anew on each bindAliases call and null before the first one.
     */
    protected ApiFacade api;
    /**
     * Each alias points at the very same object as its injected field. Reassigning an injected
     * field later leaves its aliases on the old object until bindAliases runs again.
     */
    protected PlayersApi playerApi, accountService, adsService;
    protected BankApi bankService;
    protected UpgradeApi upgradeService;
    protected BuyPropertiesApi assetService, assetsApi;
    protected ConfigApi configService;
    protected LeaderBoardApi competitionApi, competitionService;
    protected ActivityApi activityService;
    protected PropertyOffersApi offersApi, propertyService;
    /**
     * Three names for the one BackupData instance.
     */
    protected BackupData cache, backupHelper, taxService;
    protected PlayerFeedback tracker, analytics;
    protected ErrorsManager errorHandler;
    protected UserDataSyncManager helpshift;

    protected InjectedPresenter(Context context, boolean isInEditMode) {
        this.context = context;
        // Layout editor previews have no graph, so nothing is injected there.
        if (!isInEditMode) {
            ((AppController) context.getApplicationContext()).graph().inject(this);
        }
    }

    /** Called by the graph after each injection. */
    public void bindAliases() {
        // Needs the injected fields filled first. Called before injection, it would pass nulls
        // into the facade and the aliases.
        api = new ApiFacade(playersApi, bankApi, buyPropertiesApi, configApi, upgradeApi);
        // A chained assignment: all three names get the same PlayersApi.
        playerApi = accountService = adsService = playersApi;
        bankService = bankApi;
        upgradeService = upgradeApi;
        assetService = assetsApi = buyPropertiesApi;
        configService = configApi;
        competitionApi = competitionService = leaderBoardApi;
        activityService = activityApi;
        offersApi = propertyService = propertyOffersApi;
        cache = backupHelper = taxService = backuper;
        tracker = analytics = feedback;
        errorHandler = errorsManager;
        helpshift = userDataSyncManager;
    }
}
