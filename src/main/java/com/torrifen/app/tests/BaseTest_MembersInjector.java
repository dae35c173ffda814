/*
 * Fills the RegistrationApi and PlayersApi fields of a BaseTest from two providers, calling get()
 * on each provider once per injectMembers call; create returns the same result as the constructor.
 */
package com.torrifen.app.tests;

import com.torrifen.app.backend.retrofit.apis.PlayersApi;
import com.torrifen.app.backend.retrofit.apis.RegistrationApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTest_MembersInjector implements MembersInjector<BaseTest> {
  private final Provider<RegistrationApi> apiProvider;
  private final Provider<PlayersApi> playersApiProvider;

  public BaseTest_MembersInjector(Provider<RegistrationApi> apiProvider, Provider<PlayersApi> playersApiProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert playersApiProvider != null;
    this.playersApiProvider = playersApiProvider;
  }

  public static MembersInjector<BaseTest> create(Provider<RegistrationApi> apiProvider, Provider<PlayersApi> playersApiProvider) {  
      return new BaseTest_MembersInjector(apiProvider, playersApiProvider);
  }

  @Override
  public void injectMembers(BaseTest instance) {
    // A null target is rejected up front with an explicit message, before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.playersApi = playersApiProvider.get();
  }
}
