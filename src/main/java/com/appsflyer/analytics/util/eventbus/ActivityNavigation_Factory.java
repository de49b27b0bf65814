/*
 * Provides ActivityNavigation instances for injection through one shared factory; get() and
 * newActivityNavigation() each build a new instance.
 */
package com.appsflyer.analytics.util.eventbus;

import dagger.internal.Factory;

public final class ActivityNavigation_Factory implements Factory<ActivityNavigation> {
  private static final ActivityNavigation_Factory INSTANCE = new ActivityNavigation_Factory();

  public static Factory<ActivityNavigation> create() {
    return INSTANCE;
  }

  /**
   * Public entry that lets callers outside the package build the package-private class directly.
   */
  public static ActivityNavigation newActivityNavigation() {
    return new ActivityNavigation();
  }

  @Override
  public ActivityNavigation get() {
    return new ActivityNavigation();
  }
}
