/*
 * Dagger-style factory that builds DashboardPresenter from four providers. Each get call reads
 * every provider and calls the package-private constructor, so this class caches no instance.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DashboardContract.Model> modelProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EventBus> eventBusProvider;

  public DashboardPresenter_Factory(
      Provider<AppSettings> appSettingsProvider,
      Provider<DashboardContract.Model> modelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventBus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DashboardPresenter get() {
    return new DashboardPresenter(
        appSettingsProvider.get(),
        modelProvider.get(),
        schedulerProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory.
   */
  public static Factory<DashboardPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<DashboardContract.Model> modelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventBus> eventBusProvider) {
    return new DashboardPresenter_Factory(
        appSettingsProvider, modelProvider, schedulerProvider, eventBusProvider);
  }

  /**
   * Builds a presenter without providers; model is typed as Object and cast here, so a value that
   * is not a DashboardContract.Model throws ClassCastException.
   */
  public static DashboardPresenter newDashboardPresenter(
      AppSettings appSettings, Object model,
      SchedulerProvider schedulerProvider, EventBus eventBus) {
    return new DashboardPresenter(appSettings, (DashboardContract.Model) model, schedulerProvider, eventBus);
  }
}
