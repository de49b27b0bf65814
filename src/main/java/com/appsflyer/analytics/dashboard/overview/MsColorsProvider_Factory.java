/*
 * Supplies MsColorsProvider instances: get and newMsColorsProvider each build a new one, and
 * create hands out one shared stateless factory.
 */
package com.appsflyer.analytics.dashboard.overview;

import dagger.internal.Factory;

public final class MsColorsProvider_Factory implements Factory<MsColorsProvider> {
  private static final MsColorsProvider_Factory INSTANCE = new MsColorsProvider_Factory();

  @Override
  public MsColorsProvider get() {
    return new MsColorsProvider();
  }

  public static Factory<MsColorsProvider> create() {
    return INSTANCE;
  }

  /** Proxies {@link MsColorsProvider#MsColorsProvider()}. */
  public static MsColorsProvider newMsColorsProvider() {
    return new MsColorsProvider();
  }
}
