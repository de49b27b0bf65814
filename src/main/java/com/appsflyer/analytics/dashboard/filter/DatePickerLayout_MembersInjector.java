/*
 * Fills the two @Inject fields of DatePickerLayout from providers under Dagger's MembersInjector
 * contract. create builds an instance that holds both providers. injectMembers sets eventTracker
 * and then eventBus, and the static helpers set one field each.
 */
package com.appsflyer.analytics.dashboard.filter;

import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePickerLayout_MembersInjector implements MembersInjector<DatePickerLayout> {
  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  public DatePickerLayout_MembersInjector(
      Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DatePickerLayout> create(
      Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider) {
    return new DatePickerLayout_MembersInjector(eventTrackerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DatePickerLayout instance) {
    // A null target fails at once with NullPointerException, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.eventTracker = eventTrackerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Each call asks the provider again, so the field gets whatever instance the provider returns at
   * that moment.
   */
  public static void injectEventTracker(DatePickerLayout instance,
      Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectEventBus(DatePickerLayout instance,
      Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
