/*
 * Dagger factory for PercentMetricConverter: it holds a ConfigController provider and builds a
 * converter from it. get() asks the provider again on each call, so every call returns a new
 * converter. create wraps a provider, while newPercentMetricConverter builds straight from a
 * controller the caller already has.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.apps.ConfigController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PercentMetricConverter_Factory implements Factory<PercentMetricConverter> {
  private final Provider<ConfigController> configControllerProvider;

  public PercentMetricConverter_Factory(Provider<ConfigController> configControllerProvider) {
    this.configControllerProvider = configControllerProvider;
  }

  @Override
  public PercentMetricConverter get() {
    return new PercentMetricConverter(configControllerProvider.get());
  }

  public static Factory<PercentMetricConverter> create(
      Provider<ConfigController> configControllerProvider) {
    return new PercentMetricConverter_Factory(configControllerProvider);
  }

  /** Proxies {@link PercentMetricConverter#PercentMetricConverter(ConfigController)}. */
  public static PercentMetricConverter newPercentMetricConverter(ConfigController configController) {
    // Skips the provider, so no Provider is needed at this call.
    return new PercentMetricConverter(configController);
  }
}
