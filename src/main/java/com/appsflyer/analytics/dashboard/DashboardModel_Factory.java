/*
 * Dagger factory for DashboardModel that runs both injection stages in order: constructor
 * injection of the media-source converter, then field injection of the repository.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DashboardModel_Factory implements Factory<DashboardModel> {
  private final MembersInjector<DashboardModel> dashboardModelMembersInjector;

  private final Provider<MetricConverter> msMetricConverterProvider;

  public DashboardModel_Factory(
      MembersInjector<DashboardModel> dashboardModelMembersInjector,
      Provider<MetricConverter> msMetricConverterProvider) {
    this.dashboardModelMembersInjector = dashboardModelMembersInjector;
    this.msMetricConverterProvider = msMetricConverterProvider;
  }

  @Override
  public DashboardModel get() {
    // Fields are filled only after the constructor returns, so the constructor itself can't use
    // appsRepository. The model is returned only once both stages are done.
    return MembersInjectors.injectMembers(
        dashboardModelMembersInjector, new DashboardModel(msMetricConverterProvider.get()));
  }

  public static Factory<DashboardModel> create(
      MembersInjector<DashboardModel> dashboardModelMembersInjector,
      Provider<MetricConverter> msMetricConverterProvider) {
    return new DashboardModel_Factory(dashboardModelMembersInjector, msMetricConverterProvider);
  }
}
