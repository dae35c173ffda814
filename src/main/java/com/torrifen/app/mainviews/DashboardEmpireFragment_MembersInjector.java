/*
 * This Dagger members injector builds a fragment's fields from two providers. injectMembers
 * rejects a null instance. It then fills computation and userDataSyncManager through
 * AbstractDashboardFragment's static inject helpers, and finally copies the injected sync manager
 * into userDataSync. create is the factory that builds the injector.
 */
package com.torrifen.app.mainviews;

import com.talratro.common.userdatasync.UserDataSyncManager;
import com.torrifen.app.Computation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AbstractDashboardFragment's fields, then hands the sync manager on under the name the
 * dashboard reads, userDataSync.
 */
public final class DashboardEmpireFragment_MembersInjector implements MembersInjector<DashboardEmpireFragment> {
  private final Provider<Computation> computationProvider;

  private final Provider<UserDataSyncManager> userDataSyncManagerProvider;

  public DashboardEmpireFragment_MembersInjector(Provider<Computation> computationProvider,
      Provider<UserDataSyncManager> userDataSyncManagerProvider) {
    // These asserts run only when JVM assertions are enabled.
    assert computationProvider != null;
    this.computationProvider = computationProvider;
    assert userDataSyncManagerProvider != null;
    this.userDataSyncManagerProvider = userDataSyncManagerProvider;
  }

  public static MembersInjector<DashboardEmpireFragment> create(Provider<Computation> computationProvider,
      Provider<UserDataSyncManager> userDataSyncManagerProvider) {
    return new DashboardEmpireFragment_MembersInjector(computationProvider, userDataSyncManagerProvider);
  }

  @Override
  public void injectMembers(DashboardEmpireFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbstractDashboardFragment_MembersInjector.injectComputation(instance, computationProvider);
    AbstractDashboardFragment_MembersInjector.injectUserDataSyncManager(instance, userDataSyncManagerProvider);
    // Order matters. This copies the field filled just above; run earlier, it would copy whatever
    // that field held before injection.
    instance.userDataSync = instance.userDataSyncManager;
  }
}
