/*
 * Fills ChartFragment's package-visible eventBus field from a Provider. injectMembers throws
 * NullPointerException for a null instance and then assigns one value from the provider. The
 * static injectEventBus makes the same assignment without the null check, and create does the same
 * as the constructor.
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
    private final Provider<EventBus> eventBusProvider;

    public ChartFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<ChartFragment> create(Provider<EventBus> eventBusProvider) {
        return new ChartFragment_MembersInjector(eventBusProvider);
    }

    public static void injectEventBus(ChartFragment instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    @Override
    public void injectMembers(ChartFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }
}
