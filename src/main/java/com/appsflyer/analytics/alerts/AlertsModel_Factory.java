/*
 * Builds AlertsModel objects for Dagger. Each get() fetches an AppsRepository from its provider
 * and passes it to a new model. Any sharing of one model comes from the @ActivityScope binding in
 * AlertsModule. newAlertsModel builds a model directly from a repository.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsModel_Factory implements Factory<AlertsModel> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public AlertsModel_Factory(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public AlertsModel get() {
    return new AlertsModel(appsRepositoryProvider.get());
  }

  public static Factory<AlertsModel> create(Provider<AppsRepository> appsRepositoryProvider) {
    return new AlertsModel_Factory(appsRepositoryProvider);
  }

  /** Proxies {@link AlertsModel#AlertsModel(AppsRepository)}. */
  public static AlertsModel newAlertsModel(AppsRepository appsRepository) {
    return new AlertsModel(appsRepository);
  }
}
