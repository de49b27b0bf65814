/*
 * Stateless Dagger factory. create() always returns the one shared INSTANCE, while get()
 * constructs a new SingletonAppSettings on each call.
 */
package com.appsflyer.analytics.data.source;

import dagger.internal.Factory;

public final class SingletonAppSettings_Factory
    implements Factory<SingletonAppSettings> {
  private static final SingletonAppSettings_Factory INSTANCE =
      new SingletonAppSettings_Factory();

  @Override
  public SingletonAppSettings get() {
    return new SingletonAppSettings();
  }

  public static Factory<SingletonAppSettings> create() {
    return INSTANCE;
  }
}
