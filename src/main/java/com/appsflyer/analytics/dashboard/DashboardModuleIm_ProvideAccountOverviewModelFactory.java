/*
 * Dagger factory for the @AccountMC overview model. It holds the module plus one provider for each
 * argument of provideAccountOverviewModel, and on each get() it pulls every argument and calls the
 * module method. create() builds the factory. proxyProvideAccountOverviewModel calls the module
 * method with instances the caller supplies and skips the null check that get() applies.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;
import com.appsflyer.analytics.dashboard.overview.OverviewContract;
import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModuleIm_ProvideAccountOverviewModelFactory
    implements Factory<OverviewContract.Model> {
  /**
   * The module instance whose provideAccountOverviewModel does the construction. The factory adds
   * only argument lookup and the null check.
   */
  private final DashboardModuleIm module;

  private final Provider<AppsRepository> appsRepositoryProvider;

  /**
   * The four converter providers share one type, so only their position in the constructor and in
   * get() keeps each qualified converter in its slot.
   */
  private final Provider<MetricConverter> simpleMetricConverterProvider;

  private final Provider<MetricConverter> mediaSourceMetricConverterProvider;

  private final Provider<MetricConverter> accountMetricConverterProvider;

  private final Provider<MetricConverter> cvrMetricConverterProvider;

  public DashboardModuleIm_ProvideAccountOverviewModelFactory(
      DashboardModuleIm module,
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<MetricConverter> simpleMetricConverterProvider,
      Provider<MetricConverter> mediaSourceMetricConverterProvider,
      Provider<MetricConverter> accountMetricConverterProvider,
      Provider<MetricConverter> cvrMetricConverterProvider) {
    this.module = module;
    this.appsRepositoryProvider = appsRepositoryProvider;
    this.simpleMetricConverterProvider = simpleMetricConverterProvider;
    this.mediaSourceMetricConverterProvider = mediaSourceMetricConverterProvider;
    this.accountMetricConverterProvider = accountMetricConverterProvider;
    this.cvrMetricConverterProvider = cvrMetricConverterProvider;
  }

  @Override
  public OverviewContract.Model get() {
    // Providers are read in the module method's parameter order on every call. A null result
    // throws NullPointerException with the given message, so the module method must not return
    // null.
    return Preconditions.checkNotNull(
        module.provideAccountOverviewModel(
            appsRepositoryProvider.get(),
            simpleMetricConverterProvider.get(),
            mediaSourceMetricConverterProvider.get(),
            accountMetricConverterProvider.get(),
            cvrMetricConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OverviewContract.Model> create(
      DashboardModuleIm module,
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<MetricConverter> simpleMetricConverterProvider,
      Provider<MetricConverter> mediaSourceMetricConverterProvider,
      Provider<MetricConverter> accountMetricConverterProvider,
      Provider<MetricConverter> cvrMetricConverterProvider) {
    // Arguments pass through in the constructor's order. Because the converter providers can't be
    // told apart by type, a misordered call would still compile.
    return new DashboardModuleIm_ProvideAccountOverviewModelFactory(
        module,
        appsRepositoryProvider,
        simpleMetricConverterProvider,
        mediaSourceMetricConverterProvider,
        accountMetricConverterProvider,
        cvrMetricConverterProvider);
  }

  /** Proxies {@link DashboardModuleIm#provideAccountOverviewModel(AppsRepository, MetricConverter, MetricConverter, MetricConverter, MetricConverter)}. */
  public static OverviewContract.Model proxyProvideAccountOverviewModel(
      DashboardModuleIm instance,
      AppsRepository appsRepository,
      MetricConverter simpleMetricConverter,
      MetricConverter mediaSourceMetricConverter,
      MetricConverter accountMetricConverter,
      MetricConverter cvrMetricConverter) {
    // Unlike get(), this method applies no null check, so whatever the module returns reaches the
    // caller as is.
    return instance.provideAccountOverviewModel(
        appsRepository,
        simpleMetricConverter,
        mediaSourceMetricConverter,
        accountMetricConverter,
        cvrMetricConverter);
  }
}
