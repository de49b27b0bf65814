/*
 * Dagger members injector that fills AlertDetailsActivity's injected fields from three providers.
 * injectMembers sets the account manager through the AmplitudeActivity injector, then the
 * navigation helper and event tracker. The static helpers set one field each from a given
 * provider.
 */
package com.appsflyer.analytics.alerts.details;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertDetailsActivity_MembersInjector
    implements MembersInjector<AlertDetailsActivity> {
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public AlertDetailsActivity_MembersInjector(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<AlertDetailsActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new AlertDetailsActivity_MembersInjector(
        accountManagerProvider, navigationHelperProvider, eventTrackerProvider);
  }

  /**
   * A null instance fails with NullPointerException before any provider is queried. Each get()
   * runs per injection, so caching depends only on what the providers themselves do.
   */
  @Override
  public void injectMembers(AlertDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    instance.navigationHelper = navigationHelperProvider.get();
    instance.eventTracker = eventTrackerProvider.get();
  }

  /**
   * Sets just this one field, leaving the other injected fields as they are.
   */
  public static void injectEventTracker(
      AlertDetailsActivity instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectNavigationHelper(
      AlertDetailsActivity instance, Provider<NavigationHelper> navigationHelperProvider) {
    instance.navigationHelper = navigationHelperProvider.get();
  }
}
