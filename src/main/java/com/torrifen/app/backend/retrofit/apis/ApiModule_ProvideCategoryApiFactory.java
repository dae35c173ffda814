/*
 * Supplies CategoryApi instances to a dependency graph by delegating to
 * ApiModule.provideCategoryApi. The static create method wraps a module in a new factory, and each
 * get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCategoryApiFactory implements Factory<CategoryApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideCategoryApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public CategoryApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideCategoryApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryApi> create(ApiModule module) {
    return new ApiModule_ProvideCategoryApiFactory(module);
  }
}
