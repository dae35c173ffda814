/*
 * Dagger factory that produces a HoneytracksManager by calling the module's provider on each
 * get(), keeping no instance itself.
 */
package com.torrifen.app.dagger;

import com.torrifen.app.managers.HoneytracksManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideHoneytracksManagerFactory implements Factory<HoneytracksManager> {
  private final DataModule module;

  public DataModule_ProvideHoneytracksManagerFactory(DataModule module) {
    // This assert only runs with assertions enabled; otherwise a null module is stored and fails
    // later in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public HoneytracksManager get() {
    return Preconditions.checkNotNull(
        module.provideHoneytracksManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HoneytracksManager> create(DataModule module) {
    return new DataModule_ProvideHoneytracksManagerFactory(module);
  }
}
