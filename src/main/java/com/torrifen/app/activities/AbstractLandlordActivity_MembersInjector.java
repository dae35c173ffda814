/*
 * Dagger members injector for AbstractLandlordActivity. It keeps an AdsManager provider and sets
 * each given instance's adsManager field from provider.get(). A null instance is refused with a
 * NullPointerException, and the static injectAdsManager does the same assignment without that
 * check.
 */
package com.torrifen.app.activities;

import com.torrifen.app.managers.AdsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLandlordActivity_MembersInjector implements MembersInjector<AbstractLandlordActivity> {
  private final Provider<AdsManager> adsManagerProvider;

  public AbstractLandlordActivity_MembersInjector(Provider<AdsManager> adsManagerProvider) {
    // Checked only when JVM assertions are enabled.
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<AbstractLandlordActivity> create(Provider<AdsManager> adsManagerProvider) {
    return new AbstractLandlordActivity_MembersInjector(adsManagerProvider);
  }

  @Override
  public void injectMembers(AbstractLandlordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adsManager = adsManagerProvider.get();
  }

  public static void injectAdsManager(AbstractLandlordActivity instance, Provider<AdsManager> adsManagerProvider) {
    instance.adsManager = adsManagerProvider.get();
  }
}
