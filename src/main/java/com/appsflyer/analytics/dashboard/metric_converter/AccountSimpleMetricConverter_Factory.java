/*
 * A Dagger Factory for the argument-free converter. create returns one shared factory, while get
 * and newAccountSimpleMetricConverter each build a new converter with its own ChartMetricParser.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import dagger.internal.Factory;

public final class AccountSimpleMetricConverter_Factory implements Factory<AccountSimpleMetricConverter> {
  private static final AccountSimpleMetricConverter_Factory INSTANCE =
      new AccountSimpleMetricConverter_Factory();

  @Override
  public AccountSimpleMetricConverter get() {
    return new AccountSimpleMetricConverter();
  }

  public static Factory<AccountSimpleMetricConverter> create() {
    return INSTANCE;
  }

  /** Proxies {@link AccountSimpleMetricConverter#AccountSimpleMetricConverter()}. */
  public static AccountSimpleMetricConverter newAccountSimpleMetricConverter() {
    return new AccountSimpleMetricConverter();
  }
}
