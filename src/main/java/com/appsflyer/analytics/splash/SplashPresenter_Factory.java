/*
 * Dagger factory for SplashPresenter. create wraps the four providers, and get asks each provider
 * for a value and passes the values to the presenter constructor in its parameter order:
 * repository, converter, schedulers, preferences. Each get call constructs a new presenter.
 * newSplashPresenter builds one directly from ready instances, with no providers involved.
 */
package com.appsflyer.analytics.splash;

import com.appsflyer.analytics.alerts.AlertConverter;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<AppsRepository> appsRepositoryProvider;
  private final Provider<AlertConverter> alertConverterProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<Preferences> preferencesProvider;

  public SplashPresenter_Factory(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<AlertConverter> alertConverterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Preferences> preferencesProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
    this.alertConverterProvider = alertConverterProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Providers are read on every call, not when the factory is built, so each provider's own scope
   * decides whether presenters share dependencies.
   */
  @Override
  public SplashPresenter get() {
    return new SplashPresenter(
        appsRepositoryProvider.get(),
        alertConverterProvider.get(),
        schedulerProvider.get(),
        preferencesProvider.get());
  }

  public static Factory<SplashPresenter> create(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<AlertConverter> alertConverterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Preferences> preferencesProvider) {
    return new SplashPresenter_Factory(
        appsRepositoryProvider, alertConverterProvider, schedulerProvider, preferencesProvider);
  }

  /** Proxies {@link SplashPresenter#SplashPresenter} */
  public static SplashPresenter newSplashPresenter(
      AppsRepository appsRepository,
      AlertConverter alertConverter,
      SchedulerProvider schedulerProvider,
      Preferences preferences) {
    // Skips providers entirely; callers pass each dependency in constructor order.
    return new SplashPresenter(appsRepository, alertConverter, schedulerProvider, preferences);
  }
}
