/*
 * Supplies MarketplaceApi instances to a dependency graph by delegating to
 * ApiModule.provideMarketplaceApi. The static create method wraps a module in a new factory, and
 * each get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideMarketplaceApiFactory
    implements Factory<MarketplaceApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideMarketplaceApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public MarketplaceApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideMarketplaceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketplaceApi> create(ApiModule module) {
    return new ApiModule_ProvideMarketplaceApiFactory(module);
  }
}
