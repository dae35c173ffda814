/*
 * Adapts DataModule.provideLocationClient() to a Dagger Factory: each get() calls the module again
 * and throws a NullPointerException if it returned null. DaggerGraph uses this factory unwrapped,
 * so the graph caches no client.
 */
package com.torrifen.app.dagger;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final DataModule module;

  public DataModule_ProvideLocationClientFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FusedLocationProviderClient get() {
    return Preconditions.checkNotNull(
        module.provideLocationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FusedLocationProviderClient> create(DataModule module) {
    return new DataModule_ProvideLocationClientFactory(module);
  }
}
