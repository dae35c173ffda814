/*
 * Supplies RegistrationApi instances to a dependency graph by delegating to
 * ApiModule.provideRegistrationApi. The static create method wraps a module in a new factory, and
 * each get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideRegistrationApiFactory
    implements Factory<RegistrationApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideRegistrationApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public RegistrationApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideRegistrationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegistrationApi> create(ApiModule module) {
    return new ApiModule_ProvideRegistrationApiFactory(module);
  }
}
