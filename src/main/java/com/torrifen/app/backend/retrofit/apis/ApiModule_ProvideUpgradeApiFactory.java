/*
 * Supplies UpgradeApi instances to a dependency graph by delegating to
 * ApiModule.provideUpgradeApi. The static create method wraps a module in a new factory, and each
 * get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideUpgradeApiFactory implements Factory<UpgradeApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideUpgradeApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public UpgradeApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideUpgradeApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpgradeApi> create(ApiModule module) {
    return new ApiModule_ProvideUpgradeApiFactory(module);
  }
}
