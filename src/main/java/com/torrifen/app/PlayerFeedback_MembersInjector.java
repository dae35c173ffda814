/*
 * Sets the Tracker field of a PlayerFeedback from a stored provider. This happens either through
 * injectMembers, which checks for null, or through the static injectTracker, which takes a
 * provider per call.
 */
package com.torrifen.app;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFeedback_MembersInjector implements MembersInjector<PlayerFeedback> {
  private static final boolean $assertionsOff =
      !PlayerFeedback_MembersInjector.class.desiredAssertionStatus();

  private final Provider<Tracker> trackerProvider;

  public PlayerFeedback_MembersInjector(Provider<Tracker> trackerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later at get().
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PlayerFeedback> create(Provider<Tracker> trackerProvider) {
    return new PlayerFeedback_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(PlayerFeedback instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static void injectTracker(PlayerFeedback instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
