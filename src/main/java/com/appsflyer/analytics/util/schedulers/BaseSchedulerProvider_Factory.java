/*
 * Dagger factory for BaseSchedulerProvider: create hands out one shared stateless factory, and
 * each get call builds a fresh provider.
 */
package com.appsflyer.analytics.util.schedulers;

import dagger.internal.Factory;

public final class BaseSchedulerProvider_Factory implements Factory<BaseSchedulerProvider> {
  private static final BaseSchedulerProvider_Factory INSTANCE = new BaseSchedulerProvider_Factory();

  public static Factory<BaseSchedulerProvider> create() {
    return INSTANCE;
  }

  @Override
  public BaseSchedulerProvider get() {
    return new BaseSchedulerProvider();
  }
}
