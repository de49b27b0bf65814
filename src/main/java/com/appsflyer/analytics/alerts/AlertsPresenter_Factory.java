/*
 * Creates AlertsPresenter objects for Dagger from four providers. Each get() calls every provider
 * once, in the constructor's parameter order, so each call returns a new presenter wired to
 * whatever the providers return at that moment. create is the static way to obtain a factory, and
 * newAlertsPresenter builds a presenter directly from ready values.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsPresenter_Factory implements Factory<AlertsPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AlertContract.Model> modelProvider;

  /**
   * Despite its name, this field holds a Provider of SchedulerProvider, not the SchedulerProvider
   * itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AlertConverter> alertConverterProvider;

  public AlertsPresenter_Factory(
      Provider<AppSettings> appSettingsProvider,
      Provider<AlertContract.Model> modelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AlertConverter> alertConverterProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.alertConverterProvider = alertConverterProvider;
  }

  @Override
  public AlertsPresenter get() {
    // Every provider is called again for each presenter, so unscoped dependencies are not shared
    // between presenters.
    return new AlertsPresenter(
        appSettingsProvider.get(),
        modelProvider.get(),
        schedulerProvider.get(),
        alertConverterProvider.get());
  }

  public static Factory<AlertsPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<AlertContract.Model> modelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AlertConverter> alertConverterProvider) {
    return new AlertsPresenter_Factory(
        appSettingsProvider, modelProvider, schedulerProvider, alertConverterProvider);
  }

  /** Proxies {@link AlertsPresenter#AlertsPresenter(AppSettings,AlertContract.Model,SchedulerProvider,AlertConverter)}. */
  public static AlertsPresenter newAlertsPresenter(
      AppSettings appSettings,
      Object model,
      SchedulerProvider schedulerProvider,
      AlertConverter alertConverter) {
    // The model arrives as Object and is cast, so passing anything that is not an
    // AlertContract.Model fails here with ClassCastException.
    return new AlertsPresenter(appSettings, (AlertContract.Model) model, schedulerProvider, alertConverter);
  }
}
