/*
 * Builds every provider once in initialize, then serves field injection and three direct getters
 * from them. A Builder must be given a DataModule and gets a default ApiModule if none is set. The
 * modules feed factories that DoubleCheck wraps, so each singleton is created on first use and
 * reused. Members injectors are made last, holding the providers they need, and each inject method
 * runs the matching injector. Getters and injectors share the same provider fields, so an object
 * fetched through startupApi() or feedback() is the same instance injected elsewhere.
 */
package com.torrifen.app.dagger;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.talratro.common.userdatasync.UserDataSyncManager;
import com.torrifen.app.Computation;
import com.torrifen.app.Computation_Factory;
import com.torrifen.app.ErrorsManager;
import com.torrifen.app.ErrorsManager_Factory;
import com.torrifen.app.InjectedPresenter;
import com.torrifen.app.InjectedPresenter_MembersInjector;
import com.torrifen.app.InjectedView;
import com.torrifen.app.InjectedView_MembersInjector;
import com.torrifen.app.PlayerFeedback;
import com.torrifen.app.PlayerFeedback_MembersInjector;
import com.torrifen.app.activities.AbstractLandlordActivity;
import com.torrifen.app.activities.AbstractLandlordActivity_MembersInjector;
import com.torrifen.app.activities.BaseActivity;
import com.torrifen.app.activities.BaseActivity_MembersInjector;
import com.torrifen.app.backend.BackupData;
import com.torrifen.app.backend.BackupData_Factory;
import com.torrifen.app.backend.retrofit.apis.ActivityApi;
import com.torrifen.app.backend.retrofit.apis.ApiModule;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideActivityApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideBankApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideBuyPropertiesApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideCategoryApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideConfigApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideGcmApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideLeaderBoardApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideMarketplaceApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvidePlayersApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvidePortfolioApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvidePropertyOffersApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideRegistrationApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideStartupApiFactory;
import com.torrifen.app.backend.retrofit.apis.ApiModule_ProvideUpgradeApiFactory;
import com.torrifen.app.backend.retrofit.apis.BankApi;
import com.torrifen.app.backend.retrofit.apis.BuyPropertiesApi;
import com.torrifen.app.backend.retrofit.apis.CategoryApi;
import com.torrifen.app.backend.retrofit.apis.ConfigApi;
import com.torrifen.app.backend.retrofit.apis.GcmApi;
import com.torrifen.app.backend.retrofit.apis.LeaderBoardApi;
import com.torrifen.app.backend.retrofit.apis.MarketplaceApi;
import com.torrifen.app.backend.retrofit.apis.PlayersApi;
import com.torrifen.app.backend.retrofit.apis.PortfolioApi;
import com.torrifen.app.backend.retrofit.apis.PropertyOffersApi;
import com.torrifen.app.backend.retrofit.apis.RegistrationApi;
import com.torrifen.app.backend.retrofit.apis.StartupApi;
import com.torrifen.app.backend.retrofit.apis.UpgradeApi;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.customviews.TutorialView_MembersInjector;
import com.torrifen.app.gcm.RegistrationIntentService;
import com.torrifen.app.gcm.RegistrationIntentService_MembersInjector;
import com.torrifen.app.mainviews.AbstractDashboardFragment;
import com.torrifen.app.mainviews.AbstractDashboardFragment_MembersInjector;
import com.torrifen.app.mainviews.DashboardEmpireFragment;
import com.torrifen.app.mainviews.DashboardEmpireFragment_MembersInjector;
import com.torrifen.app.managers.AdsManager;
import com.torrifen.app.managers.AdsManager_Factory;
import com.torrifen.app.managers.HoneytracksManager;
import com.torrifen.app.managers.LocationManager;
import com.torrifen.app.managers.LocationManager_Factory;
import com.torrifen.app.misc.CategoryManager;
import com.torrifen.app.misc.CategoryManager_Factory;
import com.torrifen.app.tests.BaseTest;
import com.torrifen.app.tests.BaseTest_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Graph component, written by hand in the shape of Dagger's generated code: every provider is
 * lazy, and the singletons (apis, managers, services) are wrapped in DoubleCheck.
 */
public final class DaggerGraph implements Graph {
  /**
   * One field per binding, each holding the provider that the injectors and getters below share,
   * so what the graph hands out is fixed by how the field is built in initialize.
   */
  private Provider<PlayersApi> providePlayersApiProvider;
  private Provider<BankApi> provideBankApiProvider;
  private Provider<RegistrationApi> provideRegistrationApiProvider;
  private Provider<BuyPropertiesApi> provideBuyPropertiesApiProvider;
  private Provider<UpgradeApi> provideUpgradeApiProvider;
  private Provider<LeaderBoardApi> provideLeaderBoardApiProvider;
  private Provider<ActivityApi> provideActivityApiProvider;
  private Provider<PortfolioApi> providePortfolioApiProvider;
  private Provider<MarketplaceApi> provideMarketplaceApiProvider;
  private Provider<PropertyOffersApi> providePropertyOffersApiProvider;
  private Provider<ConfigApi> provideConfigApiProvider;
  private Provider<StartupApi> provideStartupApiProvider;
  private Provider<GcmApi> provideGcmApiProvider;
  private Provider<CategoryApi> provideCategoryApiProvider;
  private Provider<Tracker> provideGoogleAnalyticsTrackerProvider;
  private Provider<HoneytracksManager> provideHoneytracksManagerProvider;
  private Provider<PlayerFeedback> providePlayerFeedbackProvider;
  private Provider<UserDataSyncManager> provideUserDataSyncManagerProvider;
  private Provider<FusedLocationProviderClient> provideLocationClientProvider;
  private Provider<LocationManager> locationManagerProvider;
  private Provider<BackupData> backupDataProvider;
  private Provider<CategoryManager> categoryManagerProvider;
  private Provider<ErrorsManager> errorsManagerProvider;
  private Provider<Computation> computationProvider;
  private Provider<AdsManager> adsManagerProvider;
  /**
   * One injector per injectable type, each holding references to the providers it fills from.
   */
  private MembersInjector<InjectedView> injectedViewMembersInjector;
  private MembersInjector<TutorialView> tutorialViewMembersInjector;
  private MembersInjector<InjectedPresenter> injectedPresenterMembersInjector;
  private MembersInjector<AbstractDashboardFragment> abstractDashboardFragmentMembersInjector;
  private MembersInjector<DashboardEmpireFragment> dashboardEmpireFragmentMembersInjector;
  private MembersInjector<AbstractLandlordActivity> abstractLandlordActivityMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<AdsManager> adsManagerMembersInjector;
  private MembersInjector<PlayerFeedback> playerFeedbackMembersInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  private MembersInjector<BaseTest> baseTestMembersInjector;

  /**
   * Private, so graphs come only from Builder.build(); the assert runs only when the JVM has
   * assertions enabled.
   */
  private DaggerGraph(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: an injector or factory captures a provider field's current value. A field that
   * is still null when it is passed stays null inside whatever received it. So every provider is
   * assigned before anything that takes it as an argument.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck keeps the first object its factory returns and hands back that same object on
    // every later get(), so each Api is built once per graph.
    this.providePlayersApiProvider = DoubleCheck.provider(ApiModule_ProvidePlayersApiFactory.create(builder.apiModule));
    this.provideBankApiProvider = DoubleCheck.provider(ApiModule_ProvideBankApiFactory.create(builder.apiModule));
    this.provideRegistrationApiProvider = DoubleCheck.provider(ApiModule_ProvideRegistrationApiFactory.create(builder.apiModule));
    this.provideBuyPropertiesApiProvider = DoubleCheck.provider(ApiModule_ProvideBuyPropertiesApiFactory.create(builder.apiModule));
    this.provideUpgradeApiProvider = DoubleCheck.provider(ApiModule_ProvideUpgradeApiFactory.create(builder.apiModule));
    this.provideLeaderBoardApiProvider = DoubleCheck.provider(ApiModule_ProvideLeaderBoardApiFactory.create(builder.apiModule));
    this.provideActivityApiProvider = DoubleCheck.provider(ApiModule_ProvideActivityApiFactory.create(builder.apiModule));
    this.providePortfolioApiProvider = DoubleCheck.provider(ApiModule_ProvidePortfolioApiFactory.create(builder.apiModule));
    this.provideMarketplaceApiProvider = DoubleCheck.provider(ApiModule_ProvideMarketplaceApiFactory.create(builder.apiModule));
    this.providePropertyOffersApiProvider = DoubleCheck.provider(ApiModule_ProvidePropertyOffersApiFactory.create(builder.apiModule));
    this.provideConfigApiProvider = DoubleCheck.provider(ApiModule_ProvideConfigApiFactory.create(builder.apiModule));
    this.provideStartupApiProvider = DoubleCheck.provider(ApiModule_ProvideStartupApiFactory.create(builder.apiModule));
    this.provideGcmApiProvider = DoubleCheck.provider(ApiModule_ProvideGcmApiFactory.create(builder.apiModule));
    this.provideCategoryApiProvider = DoubleCheck.provider(ApiModule_ProvideCategoryApiFactory.create(builder.apiModule));
    // All four DataModule singletons are wrapped, so their @Provides methods run at most once per
    // graph; they use the dataModule that build() checked.
    this.provideGoogleAnalyticsTrackerProvider = DoubleCheck.provider(DataModule_ProvideGoogleAnalyticsTrackerFactory.create(builder.dataModule));
    this.provideHoneytracksManagerProvider = DoubleCheck.provider(DataModule_ProvideHoneytracksManagerFactory.create(builder.dataModule));
    this.providePlayerFeedbackProvider = DoubleCheck.provider(DataModule_ProvidePlayerFeedbackFactory.create(builder.dataModule));
    this.provideUserDataSyncManagerProvider = DoubleCheck.provider(DataModule_ProvideUserDataSyncManagerFactory.create(builder.dataModule));
    // Left unwrapped, so every get() here calls DataModule.provideLocationClient() again; the
    // LocationManager on the next line is the wrapped singleton.
    this.provideLocationClientProvider = DataModule_ProvideLocationClientFactory.create(builder.dataModule);
    this.locationManagerProvider = DoubleCheck.provider(LocationManager_Factory.create(provideLocationClientProvider));
    // BackupData, ErrorsManager, Computation and AdsManager factories take no providers, so these
    // singletons depend on nothing else in the graph.
    this.backupDataProvider = DoubleCheck.provider(BackupData_Factory.create());
    // Needs the CategoryApi provider assigned above.
    this.categoryManagerProvider = DoubleCheck.provider(CategoryManager_Factory.create(provideCategoryApiProvider));
    this.errorsManagerProvider = DoubleCheck.provider(ErrorsManager_Factory.create());
    this.computationProvider = DoubleCheck.provider(Computation_Factory.create());
    this.adsManagerProvider = DoubleCheck.provider(AdsManager_Factory.create());
    // InjectedView and TutorialView receive the same seven providers in the same order, so they
    // share every singleton instance.
    this.injectedViewMembersInjector = InjectedView_MembersInjector.create(categoryManagerProvider, provideStartupApiProvider, providePlayerFeedbackProvider, errorsManagerProvider, computationProvider, provideHoneytracksManagerProvider, adsManagerProvider);
    this.tutorialViewMembersInjector = TutorialView_MembersInjector.create(categoryManagerProvider, provideStartupApiProvider, providePlayerFeedbackProvider, errorsManagerProvider, computationProvider, provideHoneytracksManagerProvider, adsManagerProvider);
    // The presenters get nineteen providers; the startup, GCM and category Apis are not among
    // them.
    this.injectedPresenterMembersInjector = InjectedPresenter_MembersInjector.create(providePlayersApiProvider, provideBankApiProvider, provideRegistrationApiProvider, provideBuyPropertiesApiProvider, provideUpgradeApiProvider, provideLeaderBoardApiProvider, provideActivityApiProvider, providePortfolioApiProvider, provideMarketplaceApiProvider, providePropertyOffersApiProvider, provideConfigApiProvider, backupDataProvider, categoryManagerProvider, errorsManagerProvider, providePlayerFeedbackProvider, provideHoneytracksManagerProvider, adsManagerProvider, provideUserDataSyncManagerProvider, locationManagerProvider);
    // The abstract dashboard fragment gets only the computation and user-data-sync singletons.
    this.abstractDashboardFragmentMembersInjector = AbstractDashboardFragment_MembersInjector.create(computationProvider, provideUserDataSyncManagerProvider);
    // Same two providers as the abstract fragment's injector, so both fragments share those
    // instances.
    this.dashboardEmpireFragmentMembersInjector = DashboardEmpireFragment_MembersInjector.create(computationProvider, provideUserDataSyncManagerProvider);
    // Activities get the ads manager; BaseActivity also gets the errors manager and the
    // property-purchase Api.
    this.abstractLandlordActivityMembersInjector = AbstractLandlordActivity_MembersInjector.create(adsManagerProvider);
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(adsManagerProvider, errorsManagerProvider, provideBuyPropertiesApiProvider);
    // No fields to fill, so inject(AdsManager) does nothing.
    this.adsManagerMembersInjector = MembersInjectors.noOp();
    // The analytics Tracker reaches objects only through this injector.
    this.playerFeedbackMembersInjector = PlayerFeedback_MembersInjector.create(provideGoogleAnalyticsTrackerProvider);
    // The registration service gets the GCM Api and nothing else.
    this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(provideGcmApiProvider);
    // Tests get the registration and players Apis, the same instances the presenters use within
    // one graph.
    this.baseTestMembersInjector = BaseTest_MembersInjector.create(provideRegistrationApiProvider, providePlayersApiProvider);
  }

  @Override
  public void inject(InjectedView view) {
    injectedViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(TutorialView view) {
    tutorialViewMembersInjector.injectMembers(view);
  }

  /**
   * The presenters read the services under other names than the injected fields, so these are
   * bound again after every injection.
   */
  @Override
  public void inject(InjectedPresenter presenter) {
    injectedPresenterMembersInjector.injectMembers(presenter);
    // Runs after injectMembers so the aliases are taken from fields that have just been filled;
    // swapping the two calls would bind the values held before injection.
    presenter.bindAliases();
  }

  @Override
  public void inject(AbstractDashboardFragment fragment) {
    abstractDashboardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DashboardEmpireFragment fragment) {
    dashboardEmpireFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AbstractLandlordActivity activity) {
    abstractLandlordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AdsManager manager) {
    adsManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(PlayerFeedback feedback) {
    playerFeedbackMembersInjector.injectMembers(feedback);
  }

  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(BaseTest test) {
    baseTestMembersInjector.injectMembers(test);
  }

  @Override
  public StartupApi startupApi() {
    // The same DoubleCheck instance that InjectedView and TutorialView are given.
    return provideStartupApiProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    // The LocationManager singleton that is also injected into presenters.
    return locationManagerProvider.get();
  }

  @Override
  public PlayerFeedback feedback() {
    // The same PlayerFeedback singleton injected into views and presenters.
    return providePlayerFeedbackProvider.get();
  }

  /**
   * Collects the two modules. Each setter rejects null with a NullPointerException from
   * Preconditions and returns the builder for chaining.
   */
  public static final class Builder {
    private DataModule dataModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * The required-module checks happen here, not in the setters, so the modules may be set in any
     * order.
     */
    public Graph build() {
      // DataModule has no default because it needs the Application passed to its constructor.
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        // When none was supplied, an ApiModule is made with its no-argument constructor.
        this.apiModule = new ApiModule();
      }
      return new DaggerGraph(this);
    }

    public Builder dataModule(DataModule dataModule) {
      // A null module throws at once here instead of failing later in build().
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
