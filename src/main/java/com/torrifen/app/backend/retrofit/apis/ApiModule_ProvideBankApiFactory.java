/*
 * Supplies BankApi instances to a dependency graph by delegating to ApiModule.provideBankApi. The
 * static create method wraps a module in a new factory, and each get call asks the module again.
 */
package com.torrifen.app.backend.retrofit.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideBankApiFactory implements Factory<BankApi> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final ApiModule module;

  public ApiModule_ProvideBankApiFactory(ApiModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public BankApi get() {
    // Throws NullPointerException with this message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideBankApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankApi> create(ApiModule module) {
    return new ApiModule_ProvideBankApiFactory(module);
  }
}
