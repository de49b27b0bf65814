/*
 * Fills DashboardModel's package-visible appsRepository field from a provider.
 * DashboardModel_Factory calls injectMembers on each new model right after constructing it.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardModel_MembersInjector implements MembersInjector<DashboardModel> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public DashboardModel_MembersInjector(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public void injectMembers(DashboardModel instance) {
    // A null instance fails at once, with a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appsRepository = appsRepositoryProvider.get();
  }

  public static MembersInjector<DashboardModel> create(
      Provider<AppsRepository> appsRepositoryProvider) {
    return new DashboardModel_MembersInjector(appsRepositoryProvider);
  }

  public static void injectAppsRepository(
      DashboardModel instance, Provider<AppsRepository> appsRepositoryProvider) {
    // This static variant writes the field without the explicit check, so a null instance fails on
    // the field write with a bare NullPointerException.
    instance.appsRepository = appsRepositoryProvider.get();
  }
}
