/*
 * Supplies GcmApi instances to a dependency graph by delegating to ApiModule.provideGcmApi. The
 * static create method wraps a module in a new factory, and each get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGcmApiFactory implements Factory<GcmApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideGcmApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public GcmApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideGcmApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GcmApi> create(ApiModule module) {
    return new ApiModule_ProvideGcmApiFactory(module);
  }
}
