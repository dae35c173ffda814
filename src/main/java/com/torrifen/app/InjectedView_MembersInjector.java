/*
 * Fills the seven @Inject fields of InjectedView from providers stored at construction. The
 * constructor or create keeps the providers, and injectMembers later calls each provider's get()
 * and writes the result into the field with the same stem. The static inject methods set one field
 * each, from a provider passed per call. The fields are protected and this class sits in the same
 * package, so it can assign them directly.
 */
package com.torrifen.app;

import com.torrifen.app.backend.retrofit.apis.StartupApi;
import com.torrifen.app.managers.AdsManager;
import com.torrifen.app.managers.HoneytracksManager;
import com.torrifen.app.misc.CategoryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only final provider references, so one injector can fill many views; whether views share
 * an object depends on each provider.
 */
public final class InjectedView_MembersInjector implements MembersInjector<InjectedView> {
  private static final boolean $assertionsOff =
      !InjectedView_MembersInjector.class.desiredAssertionStatus();

  private final Provider<CategoryManager> categoryManagerProvider;

  private final Provider<StartupApi> startupApiProvider;

  private final Provider<PlayerFeedback> feedbackProvider;

  private final Provider<ErrorsManager> errorsManagerProvider;

  private final Provider<Computation> computationProvider;

  private final Provider<HoneytracksManager> honeytracksManagerProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public InjectedView_MembersInjector(Provider<CategoryManager> categoryManagerProvider,
      Provider<StartupApi> startupApiProvider,
      Provider<PlayerFeedback> feedbackProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<Computation> computationProvider,
      Provider<HoneytracksManager> honeytracksManagerProvider,
      Provider<AdsManager> adsManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is accepted here
    // and surfaces later as a NullPointerException at its get() call.
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert startupApiProvider != null;
    this.startupApiProvider = startupApiProvider;
    assert feedbackProvider != null;
    this.feedbackProvider = feedbackProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
    assert computationProvider != null;
    this.computationProvider = computationProvider;
    assert honeytracksManagerProvider != null;
    this.honeytracksManagerProvider = honeytracksManagerProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
  }

  /**
   * Passes the providers to the constructor unchanged and in the same order. Each has a distinct
   * Provider type, so a swap fails to compile.
   */
  public static MembersInjector<InjectedView> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<StartupApi> startupApiProvider,
      Provider<PlayerFeedback> feedbackProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<Computation> computationProvider,
      Provider<HoneytracksManager> honeytracksManagerProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new InjectedView_MembersInjector(
        categoryManagerProvider,
        startupApiProvider,
        feedbackProvider,
        errorsManagerProvider,
        computationProvider,
        honeytracksManagerProvider,
        adsManagerProvider);
  }

  @Override
  public void injectMembers(InjectedView instance) {
    // A null view is rejected up front with a message, before any provider is asked for an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field declaration order and replace any earlier values. If one get()
    // throws, the earlier fields stay set and the later ones keep their old values.
    instance.categoryManager = categoryManagerProvider.get();
    instance.startupApi = startupApiProvider.get();
    instance.feedback = feedbackProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
    instance.computation = computationProvider.get();
    instance.honeytracksManager = honeytracksManagerProvider.get();
    instance.adsManager = adsManagerProvider.get();
  }

  /**
   * Sets only categoryManager and skips the null check, so a null view fails at the field write
   * with a plain NullPointerException. The six methods below do the same for their own field.
   */
  public static void injectCategoryManager(
      InjectedView instance, Provider<CategoryManager> categoryManagerProvider) {
    instance.categoryManager = categoryManagerProvider.get();
  }

  public static void injectStartupApi(
      InjectedView instance, Provider<StartupApi> startupApiProvider) {
    instance.startupApi = startupApiProvider.get();
  }

  public static void injectFeedback(
      InjectedView instance, Provider<PlayerFeedback> feedbackProvider) {
    instance.feedback = feedbackProvider.get();
  }

  public static void injectErrorsManager(
      InjectedView instance, Provider<ErrorsManager> errorsManagerProvider) {
    instance.errorsManager = errorsManagerProvider.get();
  }

  public static void injectComputation(
      InjectedView instance, Provider<Computation> computationProvider) {
    instance.computation = computationProvider.get();
  }

  public static void injectHoneytracksManager(
      InjectedView instance, Provider<HoneytracksManager> honeytracksManagerProvider) {
    instance.honeytracksManager = honeytracksManagerProvider.get();
  }

  public static void injectAdsManager(
      InjectedView instance, Provider<AdsManager> adsManagerProvider) {
    instance.adsManager = adsManagerProvider.get();
  }
}
