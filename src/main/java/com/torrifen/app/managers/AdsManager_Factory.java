/*
 * Dagger factory whose single enum instance builds a new AdsManager on every get().
 */
package com.torrifen.app.managers;

import dagger.internal.Factory;

public enum AdsManager_Factory implements Factory<AdsManager> {
  INSTANCE;

  @Override
  public AdsManager get() {
    return new AdsManager();
  }

  public static Factory<AdsManager> create() {
    return INSTANCE;
  }
}
