/*
 * Supplies PortfolioApi instances to a dependency graph by delegating to
 * ApiModule.providePortfolioApi. The static create method wraps a module in a new factory, and
 * each get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidePortfolioApiFactory implements Factory<PortfolioApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvidePortfolioApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public PortfolioApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.providePortfolioApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PortfolioApi> create(ApiModule module) {
    return new ApiModule_ProvidePortfolioApiFactory(module);
  }
}
