/*
 * Dagger factory that hands out a RegistrationIntentService obtained from the module's provider
 * method on each get(), after a null check.
 */
package com.torrifen.app.dagger;

import com.torrifen.app.gcm.RegistrationIntentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideRegistrationIntentServiceFactory implements Factory<RegistrationIntentService> {
  private final DataModule module;

  public DataModule_ProvideRegistrationIntentServiceFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RegistrationIntentService get() {
    return Preconditions.checkNotNull(
        module.provideRegistrationIntentService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory<RegistrationIntentService>, so callers see only get()
   * rather than the concrete class.
   */
  public static Factory<RegistrationIntentService> create(DataModule module) {
    return new DataModule_ProvideRegistrationIntentServiceFactory(module);
  }
}
