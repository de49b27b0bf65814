/*
 * Fills GroupByFilterView's single @Inject field, eventBus, from a provider under Dagger's
 * MembersInjector contract, either through injectMembers or through the static injectEventBus.
 */
package com.appsflyer.analytics.dashboard.filter;

import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupByFilterView_MembersInjector
    implements MembersInjector<GroupByFilterView> {
  private final Provider<EventBus> eventBusProvider;

  public GroupByFilterView_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GroupByFilterView> create(Provider<EventBus> eventBusProvider) {
    return new GroupByFilterView_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(GroupByFilterView instance) {
    // A null target is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEventBus(GroupByFilterView instance,
      Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
