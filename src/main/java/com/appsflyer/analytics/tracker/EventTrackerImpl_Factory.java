/*
 * Supplies EventTrackerImpl objects for injection; get() builds a new instance on every call.
 */
package com.appsflyer.analytics.tracker;

import dagger.internal.Factory;

public final class EventTrackerImpl_Factory implements Factory<EventTrackerImpl> {
  /**
   * Stateless, so one shared factory serves every create() call.
   */
  private static final EventTrackerImpl_Factory INSTANCE = new EventTrackerImpl_Factory();

  public static Factory<EventTrackerImpl> create() {
    return INSTANCE;
  }

  @Override
  public EventTrackerImpl get() {
    return new EventTrackerImpl();
  }
}
