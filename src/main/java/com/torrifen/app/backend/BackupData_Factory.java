/*
 * Dagger factory: one enum instance whose get() returns a new BackupData on each call.
 */
package com.torrifen.app.backend;

import dagger.internal.Factory;

public enum BackupData_Factory implements Factory<BackupData> {
  INSTANCE;

  @Override
  public BackupData get() {
    return new BackupData();
  }

  public static Factory<BackupData> create() {
    return INSTANCE;
  }
}
