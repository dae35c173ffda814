/*
 * Adapts DataModule.provideUserDataSyncManager() to a Dagger Factory, and get() throws a
 * NullPointerException with a message if the module returns null. DaggerGraph wraps it in
 * DoubleCheck, so the module method runs only on the first request.
 */
package com.torrifen.app.dagger;

import com.talratro.common.userdatasync.UserDataSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideUserDataSyncManagerFactory implements Factory<UserDataSyncManager> {
  private final DataModule module;

  public DataModule_ProvideUserDataSyncManagerFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDataSyncManager get() {
    return Preconditions.checkNotNull(
        module.provideUserDataSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSyncManager> create(DataModule module) {
    return new DataModule_ProvideUserDataSyncManagerFactory(module);
  }
}
