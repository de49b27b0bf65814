/*
 * Factory for MsMetricConverter. create hands out one shared static instance, and get and
 * newMsMetricConverter each build a new converter, since it needs no dependencies.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import dagger.internal.Factory;

public final class MsMetricConverter_Factory implements Factory<MsMetricConverter> {
  private static final MsMetricConverter_Factory INSTANCE = new MsMetricConverter_Factory();

  public static Factory<MsMetricConverter> create() {
    return INSTANCE;
  }

  public static MsMetricConverter newMsMetricConverter() {
    return new MsMetricConverter();
  }

  @Override
  public MsMetricConverter get() {
    return new MsMetricConverter();
  }
}
