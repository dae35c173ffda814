/*
 * Dagger factory that supplies PlayerFeedback from the module's providePlayerFeedback, failing
 * with a NullPointerException when that returns null.
 */
package com.torrifen.app.dagger;

import com.torrifen.app.PlayerFeedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidePlayerFeedbackFactory implements Factory<PlayerFeedback> {
  private final DataModule module;

  public DataModule_ProvidePlayerFeedbackFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerFeedback get() {
    return Preconditions.checkNotNull(
        module.providePlayerFeedback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path, equivalent to calling the constructor with the same module.
   */
  public static Factory<PlayerFeedback> create(DataModule module) {
    return new DataModule_ProvidePlayerFeedbackFactory(module);
  }
}
