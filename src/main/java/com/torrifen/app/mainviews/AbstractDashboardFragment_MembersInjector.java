/*
 * Sets the computation and userDataSyncManager fields of an AbstractDashboardFragment from two
 * Providers given at construction. injectMembers fills both fields, computation first, and throws
 * NullPointerException for a null fragment. The two static methods each fill one field and do no
 * null check. Every call reads the provider again, so whether fragments share an object depends on
 * how each provider is bound.
 */
package com.torrifen.app.mainviews;

import com.torrifen.app.Computation;
import com.talratro.common.userdatasync.UserDataSyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractDashboardFragment_MembersInjector
        implements MembersInjector<AbstractDashboardFragment> {
    private final Provider<Computation> computationProvider;
    private final Provider<UserDataSyncManager> userDataSyncManagerProvider;

    public AbstractDashboardFragment_MembersInjector(
            Provider<Computation> computationProvider,
            Provider<UserDataSyncManager> userDataSyncManagerProvider) {
        // Null providers are caught here only when Java assertions are enabled; otherwise the
        // failure shows up later, at the first get() in an injection call.
        assert computationProvider != null;
        this.computationProvider = computationProvider;
        assert userDataSyncManagerProvider != null;
        this.userDataSyncManagerProvider = userDataSyncManagerProvider;
    }

    public static MembersInjector<AbstractDashboardFragment> create(
            Provider<Computation> computationProvider,
            Provider<UserDataSyncManager> userDataSyncManagerProvider) {
        return new AbstractDashboardFragment_MembersInjector(
                computationProvider, userDataSyncManagerProvider);
    }

    @Override
    public void injectMembers(AbstractDashboardFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.computation = computationProvider.get();
        instance.userDataSyncManager = userDataSyncManagerProvider.get();
    }

    public static void injectComputation(
            AbstractDashboardFragment instance, Provider<Computation> computationProvider) {
        instance.computation = computationProvider.get();
    }

    public static void injectUserDataSyncManager(
            AbstractDashboardFragment instance,
            Provider<UserDataSyncManager> userDataSyncManagerProvider) {
        instance.userDataSyncManager = userDataSyncManagerProvider.get();
    }
}
