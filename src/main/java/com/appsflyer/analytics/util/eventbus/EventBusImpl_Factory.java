/*
 * Supplies EventBusImpl instances for injection; each get() builds a new bus whose subjects are
 * not shared with earlier ones.
 */
package com.appsflyer.analytics.util.eventbus;

import dagger.internal.Factory;

public final class EventBusImpl_Factory implements Factory<EventBusImpl> {
  private static final EventBusImpl_Factory INSTANCE = new EventBusImpl_Factory();

  public static Factory<EventBusImpl> create() {
    return INSTANCE;
  }

  @Override
  public EventBusImpl get() {
    return new EventBusImpl();
  }
}
