package com.torrifen.app.activities;

import com.torrifen.app.ErrorsManager;
import com.torrifen.app.backend.retrofit.apis.BuyPropertiesApi;
import com.torrifen.app.managers.AdsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<ErrorsManager> errorsManagerProvider;

  private final Provider<BuyPropertiesApi> buyPropertiesApiProvider;

  public BaseActivity_MembersInjector(Provider<AdsManager> adsManagerProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<BuyPropertiesApi> buyPropertiesApiProvider) {
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
    assert buyPropertiesApiProvider != null;
    this.buyPropertiesApiProvider = buyPropertiesApiProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AdsManager> adsManagerProvider,
      Provider<ErrorsManager> errorsManagerProvider,
      Provider<BuyPropertiesApi> buyPropertiesApiProvider) {
    return new BaseActivity_MembersInjector(adsManagerProvider, errorsManagerProvider, buyPropertiesApiProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbstractLandlordActivity_MembersInjector.injectAdsManager(instance, adsManagerProvider);
    instance.errorsManager = errorsManagerProvider.get();
    instance.buyPropertiesApi = buyPropertiesApiProvider.get();
  }
}
