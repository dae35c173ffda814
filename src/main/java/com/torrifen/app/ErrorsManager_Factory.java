/*
 * Dagger factory: its single enum constant builds a new ErrorsManager each time get() is called.
 */
package com.torrifen.app;

import dagger.internal.Factory;

public enum ErrorsManager_Factory implements Factory<ErrorsManager> {
  INSTANCE;

  @Override
  public ErrorsManager get() {
    return new ErrorsManager();
  }

  public static Factory<ErrorsManager> create() {
    return INSTANCE;
  }
}
