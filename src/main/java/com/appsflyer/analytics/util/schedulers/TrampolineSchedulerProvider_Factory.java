/*
 * Dagger factory for TrampolineSchedulerProvider: create returns one shared stateless factory
 * instance, and every get call constructs a new provider rather than reusing one.
 */
package com.appsflyer.analytics.util.schedulers;

import dagger.internal.Factory;

public final class TrampolineSchedulerProvider_Factory
    implements Factory<TrampolineSchedulerProvider> {
  private static final TrampolineSchedulerProvider_Factory INSTANCE =
      new TrampolineSchedulerProvider_Factory();

  public static Factory<TrampolineSchedulerProvider> create() {
    return INSTANCE;
  }

  @Override
  public TrampolineSchedulerProvider get() {
    return new TrampolineSchedulerProvider();
  }
}
