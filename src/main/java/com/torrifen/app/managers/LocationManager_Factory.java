/*
 * Dagger factory that builds a LocationManager from the FusedLocationProviderClient supplied by
 * its provider. Each get() creates a new instance, so sharing one instance depends on how the
 * factory is used.
 */
package com.torrifen.app.managers;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<FusedLocationProviderClient> locationClientProvider;
  
  public LocationManager_Factory(Provider<FusedLocationProviderClient> locationClientProvider) {  
    // The assert runs only when assertions are enabled. Without them, a null provider fails later,
    // when get() is called.
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
  }

  @Override
  public LocationManager get() {  
    // The provider is queried on every get(), not once at construction.
    return new LocationManager(locationClientProvider.get());
  }

  public static Factory<LocationManager> create(Provider<FusedLocationProviderClient> locationClientProvider) {    
    return new LocationManager_Factory(locationClientProvider);
  }
}
