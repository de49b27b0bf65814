/*
 * Dagger members injector that sets AppsFlyerApplication's package-visible eventTracker field from
 * its provider. injectMembers throws NullPointerException on a null instance. The static
 * injectEventTracker performs the same assignment without that explicit check.
 * AppsFlyerApplication.onCreate relies on this injection running before eventTracker.init.
 */
package com.appsflyer.analytics;

import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppsFlyerApplication_MembersInjector
    implements MembersInjector<AppsFlyerApplication> {
  private final Provider<EventTracker> eventTrackerProvider;

  public AppsFlyerApplication_MembersInjector(Provider<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public void injectMembers(AppsFlyerApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static MembersInjector<AppsFlyerApplication> create(
      Provider<EventTracker> eventTrackerProvider) {
    return new AppsFlyerApplication_MembersInjector(eventTrackerProvider);
  }

  public static void injectEventTracker(
      AppsFlyerApplication instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }
}
