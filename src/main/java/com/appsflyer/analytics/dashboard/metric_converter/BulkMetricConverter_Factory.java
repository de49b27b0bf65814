/*
 * A Dagger Factory whose create returns one shared instance; get and newBulkMetricConverter each
 * build a new converter, which has no fields.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import dagger.internal.Factory;

public final class BulkMetricConverter_Factory implements Factory<BulkMetricConverter> {
  private static final BulkMetricConverter_Factory INSTANCE = new BulkMetricConverter_Factory();

  @Override
  public BulkMetricConverter get() {
    return new BulkMetricConverter();
  }

  public static Factory<BulkMetricConverter> create() {
    return INSTANCE;
  }

  /** Proxies {@link BulkMetricConverter#BulkMetricConverter()}. */
  public static BulkMetricConverter newBulkMetricConverter() {
    return new BulkMetricConverter();
  }
}
