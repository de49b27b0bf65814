/*
 * Constructs AppsRepository for the injector from two providers and resolves both only when get is
 * called. This lets the component connect providers before any object exists. newAppsRepository
 * performs the same construction from ready instances.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.data.source.remote.AppsRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsRepository_Factory implements Factory<AppsRepository> {
  private final Provider<AppsRemoteDataSource> appsRemoteDataSourceProvider;


  private final Provider<Preferences> preferencesProvider;

  public AppsRepository_Factory(
      Provider<AppsRemoteDataSource> appsRemoteDataSourceProvider,
      Provider<Preferences> preferencesProvider) {
    this.appsRemoteDataSourceProvider = appsRemoteDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppsRepository get() {
    // Every call builds a new repository with the current provider results; the component wraps
    // this factory in DoubleCheck to keep a single instance.
    return new AppsRepository(appsRemoteDataSourceProvider.get(), preferencesProvider.get());
  }

  public static Factory<AppsRepository> create(
      Provider<AppsRemoteDataSource> appsRemoteDataSourceProvider,
      Provider<Preferences> preferencesProvider) {
    return new AppsRepository_Factory(appsRemoteDataSourceProvider, preferencesProvider);
  }

  /** Proxies {@link AppsRepository#AppsRepository(AppsRemoteDataSource, Preferences)} constructor. */
  public static AppsRepository newAppsRepository(AppsRemoteDataSource appsRemoteDataSource,
                                                 Preferences preferences) {
    return new AppsRepository(appsRemoteDataSource, preferences);
  }
}
