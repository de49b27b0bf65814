/*
 * Dagger members injector that sets DashboardDrawerPresenter's eventTracker field from a provider.
 * Each injection calls the provider's get() once, so whether presenters share one tracker depends
 * on how that provider is bound.
 */
package com.appsflyer.analytics.dashboard.filter;

import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardDrawerPresenter_MembersInjector
        implements MembersInjector<DashboardDrawerPresenter> {
    private final Provider<EventTracker> eventTrackerProvider;

    public DashboardDrawerPresenter_MembersInjector(Provider<EventTracker> eventTrackerProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static MembersInjector<DashboardDrawerPresenter> create(Provider<EventTracker>
                                                                           eventTrackerProvider) {
        return new DashboardDrawerPresenter_MembersInjector(eventTrackerProvider);
    }

    /**
     * Static form that takes the provider per call; unlike injectMembers, it does not check the
     * instance for null.
     */
    public static void injectEventTracker(DashboardDrawerPresenter instance, Provider<EventTracker>
            eventTrackerProvider){
        instance.eventTracker = eventTrackerProvider.get();
    }

    @Override
    public void injectMembers(DashboardDrawerPresenter instance) {
        // Rejects null explicitly, so the error names the cause instead of failing on the field
        // write.
        if (instance == null) {
            throw new NullPointerException ("Cannot inject members into a null reference");
        }
        instance.eventTracker = eventTrackerProvider.get();
    }
}
