/*
 * Fills the nineteen dependency fields of an InjectedPresenter from providers handed in once at
 * construction. The create factory and the constructor only store the providers, and nothing is
 * fetched until injectMembers runs. That method calls each provider's get() and writes the result
 * straight into the matching field. The static inject methods do the same for one field at a time,
 * with a provider passed per call, so they need no injector object. Because the fields are
 * assigned directly, InjectedPresenter must keep them non-private and visible in this package.
 */
package com.torrifen.app;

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
import com.talratro.common.userdatasync.UserDataSyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no mutable state after construction, so one injector can fill any number of
 * InjectedPresenter objects. Each fill asks the providers again, and whether two presenters then
 * share an object depends on what each provider's get() returns.
 */
public final class InjectedPresenter_MembersInjector implements MembersInjector<InjectedPresenter> {
  private static final boolean $assertionsOff = !InjectedPresenter_MembersInjector.class.desiredAssertionStatus();

  /**
   * Each provider field feeds the InjectedPresenter field with the same stem: playersApiProvider
   * feeds playersApi and backuperProvider feeds backuper. Adding a dependency means adding a field
   * here, a parameter at the same position in both the constructor and create, and a line in
   * injectMembers.
   */
  private final Provider<PlayersApi> playersApiProvider;

  private final Provider<BankApi> bankApiProvider;

  private final Provider<RegistrationApi> registrationApiProvider;

  private final Provider<BuyPropertiesApi> buyPropertiesApiProvider;

  private final Provider<UpgradeApi> upgradeApiProvider;

  private final Provider<LeaderBoardApi> leaderBoardApiProvider;

  private final Provider<ActivityApi> activityApiProvider;

  private final Provider<PortfolioApi> portfolioApiProvider;

  private final Provider<MarketplaceApi> marketplaceApiProvider;

  private final Provider<PropertyOffersApi> propertyOffersApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<BackupData> backuperProvider;

  private final Provider<CategoryManager> categoryManagerProvider;

  private final Provider<ErrorsManager> errorsManagerProvider;

  private final Provider<PlayerFeedback> feedbackProvider;

  private final Provider<HoneytracksManager> honeytracksManagerProvider;

  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<UserDataSyncManager> userDataSyncManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Takes the providers in the same order as create. Every parameter has a different Provider
   * type, so passing two of them in swapped positions fails to compile instead of wiring the wrong
   * object.
   */
  public InjectedPresenter_MembersInjector(Provider<PlayersApi> playersApiProvider,
      Provider<BankApi> bankApiProvider,
      Provider<RegistrationApi> registrationApiProvider,
      Provider<BuyPropertiesApi> buyPropertiesApiProvider,
      Provider<UpgradeApi> upgradeApiProvider,
      Provider<LeaderBoardApi> leaderBoardApiProvider,
      Provider<ActivityApi> activityApiProvider,
      Provider<PortfolioApi> portfolioApiProvider,
      Provider<MarketplaceApi> marketplaceApiProvider,
      Provider<PropertyOffersApi> propertyOffersApiProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<BackupData> backuperProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<PlayerFeedback> feedbackProvider,
      Provider<HoneytracksManager> honeytracksManagerProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<UserDataSyncManager> userDataSyncManagerProvider,
      Provider<LocationManager> locationManagerProvider) {  
    // Each null check is a Java assert, so it runs only when assertions are enabled for this
    // class. With them off, a null provider is stored here and the failure shows up later as a
    // NullPointerException when that provider's get() is reached.
    assert playersApiProvider != null;
    this.playersApiProvider = playersApiProvider;
    assert bankApiProvider != null;
    this.bankApiProvider = bankApiProvider;
    assert registrationApiProvider != null;
    this.registrationApiProvider = registrationApiProvider;
    assert buyPropertiesApiProvider != null;
    this.buyPropertiesApiProvider = buyPropertiesApiProvider;
    assert upgradeApiProvider != null;
    this.upgradeApiProvider = upgradeApiProvider;
    assert leaderBoardApiProvider != null;
    this.leaderBoardApiProvider = leaderBoardApiProvider;
    assert activityApiProvider != null;
    this.activityApiProvider = activityApiProvider;
    assert portfolioApiProvider != null;
    this.portfolioApiProvider = portfolioApiProvider;
    assert marketplaceApiProvider != null;
    this.marketplaceApiProvider = marketplaceApiProvider;
    assert propertyOffersApiProvider != null;
    this.propertyOffersApiProvider = propertyOffersApiProvider;
    assert configApiProvider != null;
    this.configApiProvider = configApiProvider;
    assert backuperProvider != null;
    this.backuperProvider = backuperProvider;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
    assert feedbackProvider != null;
    this.feedbackProvider = feedbackProvider;
    assert honeytracksManagerProvider != null;
    this.honeytracksManagerProvider = honeytracksManagerProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert userDataSyncManagerProvider != null;
    this.userDataSyncManagerProvider = userDataSyncManagerProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Forwards its nineteen providers to the constructor in the same order and returns the injector
   * as its MembersInjector interface type, so callers need not name this class.
   */
  public static MembersInjector<InjectedPresenter> create(Provider<PlayersApi> playersApiProvider,
      Provider<BankApi> bankApiProvider,
      Provider<RegistrationApi> registrationApiProvider,
      Provider<BuyPropertiesApi> buyPropertiesApiProvider,
      Provider<UpgradeApi> upgradeApiProvider,
      Provider<LeaderBoardApi> leaderBoardApiProvider,
      Provider<ActivityApi> activityApiProvider,
      Provider<PortfolioApi> portfolioApiProvider,
      Provider<MarketplaceApi> marketplaceApiProvider,
      Provider<PropertyOffersApi> propertyOffersApiProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<BackupData> backuperProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<PlayerFeedback> feedbackProvider,
      Provider<HoneytracksManager> honeytracksManagerProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<UserDataSyncManager> userDataSyncManagerProvider,
      Provider<LocationManager> locationManagerProvider) {  
      return new InjectedPresenter_MembersInjector(playersApiProvider, bankApiProvider, registrationApiProvider, buyPropertiesApiProvider, upgradeApiProvider, leaderBoardApiProvider, activityApiProvider, portfolioApiProvider, marketplaceApiProvider, propertyOffersApiProvider, configApiProvider, backuperProvider, categoryManagerProvider, errorsManagerProvider, feedbackProvider, honeytracksManagerProvider, adsManagerProvider, userDataSyncManagerProvider, locationManagerProvider);
  }

  /**
   * Overwrites every dependency field of the given presenter, including any already set. Calling
   * it twice replaces the first set of objects with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(InjectedPresenter instance) {
    // A null target is rejected with an explicit message before any provider is asked for an
    // object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one after another in declaration order. If a provider's get() throws, the
    // exception escapes: the fields before it stay set and the ones after it keep their old
    // values. For example, a throw from configApiProvider leaves playersApi through
    // propertyOffersApi set and configApi through locationManager unchanged.
    instance.playersApi = playersApiProvider.get();
    instance.bankApi = bankApiProvider.get();
    instance.registrationApi = registrationApiProvider.get();
    instance.buyPropertiesApi = buyPropertiesApiProvider.get();
    instance.upgradeApi = upgradeApiProvider.get();
    instance.leaderBoardApi = leaderBoardApiProvider.get();
    instance.activityApi = activityApiProvider.get();
    instance.portfolioApi = portfolioApiProvider.get();
    instance.marketplaceApi = marketplaceApiProvider.get();
    instance.propertyOffersApi = propertyOffersApiProvider.get();
    instance.configApi = configApiProvider.get();
    instance.backuper = backuperProvider.get();
    instance.categoryManager = categoryManagerProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
    instance.feedback = feedbackProvider.get();
    instance.honeytracksManager = honeytracksManagerProvider.get();
    instance.adsManager = adsManagerProvider.get();
    instance.userDataSyncManager = userDataSyncManagerProvider.get();
    instance.locationManager = locationManagerProvider.get();
  }

  /**
   * Sets only playersApi from the given provider and has none of injectMembers' explicit null
   * check. A null instance fails with a plain NullPointerException at the field write, and a null
   * provider fails at the get() call. The other static inject methods below follow the same
   * pattern for their own field.
   */
  public static void injectPlayersApi(InjectedPresenter instance, Provider<PlayersApi> playersApiProvider) {
    instance.playersApi = playersApiProvider.get();
  }

  public static void injectBankApi(InjectedPresenter instance, Provider<BankApi> bankApiProvider) {
    instance.bankApi = bankApiProvider.get();
  }

  public static void injectRegistrationApi(InjectedPresenter instance, Provider<RegistrationApi> registrationApiProvider) {
    instance.registrationApi = registrationApiProvider.get();
  }

  public static void injectBuyPropertiesApi(InjectedPresenter instance, Provider<BuyPropertiesApi> buyPropertiesApiProvider) {
    instance.buyPropertiesApi = buyPropertiesApiProvider.get();
  }

  public static void injectUpgradeApi(InjectedPresenter instance, Provider<UpgradeApi> upgradeApiProvider) {
    instance.upgradeApi = upgradeApiProvider.get();
  }

  public static void injectLeaderBoardApi(InjectedPresenter instance, Provider<LeaderBoardApi> leaderBoardApiProvider) {
    instance.leaderBoardApi = leaderBoardApiProvider.get();
  }

  public static void injectActivityApi(InjectedPresenter instance, Provider<ActivityApi> activityApiProvider) {
    instance.activityApi = activityApiProvider.get();
  }

  public static void injectPortfolioApi(InjectedPresenter instance, Provider<PortfolioApi> portfolioApiProvider) {
    instance.portfolioApi = portfolioApiProvider.get();
  }

  public static void injectMarketplaceApi(InjectedPresenter instance, Provider<MarketplaceApi> marketplaceApiProvider) {
    instance.marketplaceApi = marketplaceApiProvider.get();
  }

  public static void injectPropertyOffersApi(InjectedPresenter instance, Provider<PropertyOffersApi> propertyOffersApiProvider) {
    instance.propertyOffersApi = propertyOffersApiProvider.get();
  }

  public static void injectConfigApi(InjectedPresenter instance, Provider<ConfigApi> configApiProvider) {
    instance.configApi = configApiProvider.get();
  }

  public static void injectBackuper(InjectedPresenter instance, Provider<BackupData> backuperProvider) {
    instance.backuper = backuperProvider.get();
  }

  public static void injectCategoryManager(InjectedPresenter instance, Provider<CategoryManager> categoryManagerProvider) {
    instance.categoryManager = categoryManagerProvider.get();
  }

  public static void injectErrorsManager(InjectedPresenter instance, Provider<ErrorsManager> errorsManagerProvider) {
    instance.errorsManager = errorsManagerProvider.get();
  }

  /**
   * The feedback field takes a PlayerFeedback. That type's own tracker field is filled separately
   * by PlayerFeedback_MembersInjector, not here.
   */
  public static void injectFeedback(InjectedPresenter instance, Provider<PlayerFeedback> feedbackProvider) {
    instance.feedback = feedbackProvider.get();
  }

  public static void injectHoneytracksManager(InjectedPresenter instance, Provider<HoneytracksManager> honeytracksManagerProvider) {
    instance.honeytracksManager = honeytracksManagerProvider.get();
  }

  public static void injectAdsManager(InjectedPresenter instance, Provider<AdsManager> adsManagerProvider) {
    instance.adsManager = adsManagerProvider.get();
  }

  public static void injectUserDataSyncManager(InjectedPresenter instance, Provider<UserDataSyncManager> userDataSyncManagerProvider) {
    instance.userDataSyncManager = userDataSyncManagerProvider.get();
  }

  /**
   * Like the other single-field setters, this calls get() on every invocation. Calling it twice
   * with the same provider may or may not give the same LocationManager, depending on that
   * provider.
   */
  public static void injectLocationManager(InjectedPresenter instance, Provider<LocationManager> locationManagerProvider) {
    instance.locationManager = locationManagerProvider.get();
  }
}
