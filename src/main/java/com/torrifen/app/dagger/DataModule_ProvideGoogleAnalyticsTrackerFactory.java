/*
 * Dagger factory that produces a Tracker by calling the module's provideGoogleAnalyticsTracker on
 * every get(), rejecting a null result.
 */
package com.torrifen.app.dagger;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideGoogleAnalyticsTrackerFactory implements Factory<Tracker> {
  private final DataModule module;

  public DataModule_ProvideGoogleAnalyticsTrackerFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the provider
    // method returns null.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(DataModule module) {
    return new DataModule_ProvideGoogleAnalyticsTrackerFactory(module);
  }
}
