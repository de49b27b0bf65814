/*
 * Builds SimpleMetricConverter instances from a ConfigController provider. create wraps the
 * provider in a new factory. get asks the provider on every call, so each converter is new, while
 * whether the controller is shared depends on that provider.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.apps.ConfigController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleMetricConverter_Factory implements Factory<SimpleMetricConverter> {
  private final Provider<ConfigController> configControllerProvider;

  public SimpleMetricConverter_Factory(Provider<ConfigController> configControllerProvider) {
    this.configControllerProvider = configControllerProvider;
  }

  public static Factory<SimpleMetricConverter> create(Provider<ConfigController> configControllerProvider) {
    return new SimpleMetricConverter_Factory(configControllerProvider);
  }

  /**
   * Builds a converter straight from a given ConfigController, with no provider involved.
   */
  public static SimpleMetricConverter newSimpleMetricConverter(ConfigController configController) {
    return new SimpleMetricConverter(configController);
  }

  @Override
  public SimpleMetricConverter get() {
    return new SimpleMetricConverter(configControllerProvider.get());
  }
}
