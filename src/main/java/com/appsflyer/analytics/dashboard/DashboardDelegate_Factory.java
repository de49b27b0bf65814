/*
 * Dagger factory that builds a fresh DashboardDelegate from a TotangoModel provider and an
 * EventTracker provider each time get() is called. create() wraps the providers, and
 * newDashboardDelegate builds a delegate from instances the caller already has.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardDelegate_Factory implements Factory<DashboardDelegate> {
  private final Provider<TotangoModel> totangoModelProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public DashboardDelegate_Factory(
      Provider<TotangoModel> totangoModelProvider, Provider<EventTracker> eventTrackerProvider) {
    this.totangoModelProvider = totangoModelProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public DashboardDelegate get() {
    // Both dependencies are pulled at call time. Whether two delegates share a TotangoModel or
    // EventTracker depends only on how those providers are scoped.
    return new DashboardDelegate(totangoModelProvider.get(), eventTrackerProvider.get());
  }

  public static Factory<DashboardDelegate> create(
      Provider<TotangoModel> totangoModelProvider, Provider<EventTracker> eventTrackerProvider) {
    return new DashboardDelegate_Factory(totangoModelProvider, eventTrackerProvider);
  }

  /** Proxies {@link DashboardDelegate#DashboardDelegate(TotangoModel, EventTracker)}. */
  public static DashboardDelegate newDashboardDelegate(
      TotangoModel totangoModel, EventTracker eventTracker) {
    return new DashboardDelegate(totangoModel, eventTracker);
  }
}
