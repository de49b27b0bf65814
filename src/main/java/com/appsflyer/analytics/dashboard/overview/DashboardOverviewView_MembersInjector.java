/*
 * Sets DashboardOverviewView's eventTracker and eventBus fields from two providers, either
 * together through injectMembers or one at a time through the static helpers.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardOverviewView_MembersInjector
  implements MembersInjector<DashboardOverviewView> {
  /**
   * Each provider is asked for a value on every injection, not once at construction.
   */
  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  public DashboardOverviewView_MembersInjector(
      Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DashboardOverviewView> create(
      Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider) {
    return new DashboardOverviewView_MembersInjector(eventTrackerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DashboardOverviewView instance) {
    // Fails fast on a null target with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventTracker = eventTrackerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * The static helpers each set one field and do no null check on the instance.
   */
  public static void injectEventTracker(
      DashboardOverviewView instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectEventBus(
      DashboardOverviewView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
