/*
 * Dagger factory whose one enum constant returns a new Computation on every get() call.
 */
package com.torrifen.app;

import dagger.internal.Factory;

public enum Computation_Factory implements Factory<Computation> {
  INSTANCE;

  @Override
  public Computation get() {
    return new Computation();
  }

  public static Factory<Computation> create() {
    return INSTANCE;
  }
}
