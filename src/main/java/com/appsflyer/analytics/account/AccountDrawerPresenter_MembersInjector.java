/*
 * A Dagger MembersInjector for AccountDrawerPresenter that sets its package-private eventTracker
 * field from the provider. It assigns the field directly, so it has to live in the presenter's
 * package.
 */
package com.appsflyer.analytics.account;

import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDrawerPresenter_MembersInjector
        implements MembersInjector<AccountDrawerPresenter> {
    private final Provider<EventTracker> eventTrackerProvider;

    public AccountDrawerPresenter_MembersInjector(Provider<EventTracker> eventTrackerProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static MembersInjector<AccountDrawerPresenter> create(Provider<EventTracker>
                                                                         eventTrackerProvider) {
        return new AccountDrawerPresenter_MembersInjector(eventTrackerProvider);
    }

    /**
     * Makes the same assignment as injectMembers without the null check, asking the provider for a
     * value on each call.
     */
    public static void injectEventTracker(AccountDrawerPresenter instance, Provider<EventTracker>
            eventTrackerProvider) {
        instance.eventTracker = eventTrackerProvider.get();
    }

    @Override
    public void injectMembers(AccountDrawerPresenter instance) {
        // A null instance is rejected with an explicit exception before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventTracker = eventTrackerProvider.get();
    }
}
