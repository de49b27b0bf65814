/*
 * Dagger members injector for AppsFilterDrawerView. It holds a Provider of EventTracker, and
 * injectMembers writes the provider's value into the view's package-private eventTracker field.
 * The static injectEventTracker makes the same write but skips the null check.
 */
package com.appsflyer.analytics.apps.filter;

import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppsFilterDrawerView_MembersInjector
    implements MembersInjector<AppsFilterDrawerView> {
  private final Provider<EventTracker> eventTrackerProvider;

  public AppsFilterDrawerView_MembersInjector(Provider<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<AppsFilterDrawerView> create(
      Provider<EventTracker> eventTrackerProvider) {
    return new AppsFilterDrawerView_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(AppsFilterDrawerView instance) {
    // A null view fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectEventTracker(
      AppsFilterDrawerView instance, Provider<EventTracker> 
        eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }
}
