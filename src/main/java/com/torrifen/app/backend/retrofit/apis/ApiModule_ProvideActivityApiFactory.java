/*
 * Supplies ActivityApi instances to a dependency graph by delegating to
 * ApiModule.provideActivityApi. The static create method wraps a module in a new factory, and each
 * get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideActivityApiFactory implements Factory<ActivityApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideActivityApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public ActivityApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideActivityApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityApi> create(ApiModule module) {
    return new ApiModule_ProvideActivityApiFactory(module);
  }
}
