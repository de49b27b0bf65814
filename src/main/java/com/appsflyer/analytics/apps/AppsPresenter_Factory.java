/*
 * Implements Dagger's Factory for AppsPresenter. It holds one Provider per constructor dependency,
 * and each get call pulls a value from every provider to build a new presenter. create wraps the
 * providers into a factory, and newAppsPresenter calls the constructor directly with ready
 * instances.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsPresenter_Factory implements Factory<AppsPresenter> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  private final Provider<TotangoModel> totangoModelProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Despite its name, this holds a Provider of SchedulerProvider, not the scheduler provider
   * itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<ConfigController> configControllerProvider;

  public AppsPresenter_Factory(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<TotangoModel> totangoModelProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ConfigController> configControllerProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
    this.totangoModelProvider = totangoModelProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.configControllerProvider = configControllerProvider;
  }

  @Override
  public AppsPresenter get() {
    // Argument order must match the constructor: repository, analytics model, settings,
    // schedulers, tracker, then config.
    return newAppsPresenter(appsRepositoryProvider.get(), totangoModelProvider.get(), appSettingsProvider.get(), schedulerProvider.get(), eventTrackerProvider.get(), configControllerProvider.get());
  }

  public static Factory<AppsPresenter> create(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<TotangoModel> totangoModelProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ConfigController> configControllerProvider) {
    return new AppsPresenter_Factory(appsRepositoryProvider, totangoModelProvider, appSettingsProvider, schedulerProvider, eventTrackerProvider, configControllerProvider);
  }

  /**
   * Static, so that code already holding the instances can build a presenter without any
   * providers.
   */
  public static AppsPresenter newAppsPresenter(
      AppsRepository appsRepository,
      TotangoModel totangoModel,
      AppSettings appSettings,
      SchedulerProvider schedulerProvider,
      EventTracker eventTracker,
      ConfigController configController) {
    return new AppsPresenter(appsRepository, totangoModel, appSettings, schedulerProvider, eventTracker, configController);
  }
}
